package com.dalsato.mvp.util.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表的主键 一个表只允许有一个主键
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {

    /**
     * 如果要自己设定列名就填这个列的名称 如果不填 默认是字段名称
     *
     * @return 主键的列名
     */
    String column() default "";
}
