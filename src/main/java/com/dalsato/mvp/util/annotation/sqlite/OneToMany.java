package com.dalsato.mvp.util.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 一对多的关系  一般都是在一的一方定义 定义字段是多方的一个集合 然后在manyColumn中 多方存放一方的主键的那个列
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OneToMany {

    /**
     * 请填写多方存放一方的主键的列名
     *
     * @return 主键的列名
     */
    String manyColumn();
}
