package com.dalsato.mvp.util.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 多对一的关系 一般是在多的一方设置 然后在注解ManyToOne中 设置一的方的表的主键列  column
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ManyToOne {

    /**
     * 在一的一方的主键
     *
     * @return 主键的列名
     */
     String column() default "";
}
