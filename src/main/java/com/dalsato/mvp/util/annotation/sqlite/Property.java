package com.dalsato.mvp.util.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 属性列 譬如 字符串 int long double 等
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
    /**
     * 设置改列的名称
     *
     * @return 如果不进行设置那么，数据库中列的名称就是 字段的名称
     * 例如，String mName; 那么数据库中的名称也是 mName
     * 如果设置了就使用设置的名称
     * 例：@Property(column = "name")  那么数据库中 字段名就是 name
     */
    String column() default "";

    /**
     * 默认值
     * 可以为空 ""
     * @return 默认值
     */
    String defaultValue() default "";
}
