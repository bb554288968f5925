/*
 * Wraps a result of type T with a code and an error message, all as public fields.
 */
package com.dortezo.xinyu.core.bean;

public class BaseBean<T> {

    public T result;
    public String code;
    public String errorMsg;

}
