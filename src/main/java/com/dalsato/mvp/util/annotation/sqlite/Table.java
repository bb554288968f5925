package com.dalsato.mvp.util.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 要创建数据库的javabean 的注解声明
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * 表的名字 可以直接写在注解中
     *
     * @return 返回表名
     */
    String name();
}
