/*
 * Declares a key-value configuration store with a lifecycle (open, close, isClosed), a loading
 * step (loadConfig, isLoadConfig), whole-object access by class (setConfig, getConfig), and
 * removal by key or clearing. Values are read and written through typed accessor pairs. Only the
 * contract is declared here, so storage, persistence and thread behaviour depend on the
 * implementing class.
 */
package com.dalsato.mvp.util.config;

public interface IConfig {

    /**
     * 打开
     */
    void open();

    /**
     * 关闭
     */
    void close();

    /**
     * 是否关闭
     * */
    boolean isClosed();

    /**
     * 是否加载配置好了
     */
    Boolean isLoadConfig();

    /**
     * 加载配置
     * */
    void loadConfig();

    /**
     * 根据类型来设置配置
     * */
    void setConfig(Object config);

    /**
     * 根据类型来获取配置
     * */
    <T> T getConfig(Class<T> clazz);

    /**
     * 清除所有数据
     */
    void clear();

    /**
     * 根据key删除相应的值
     */
    void remove(String key);

    /**
     * 根据key的集合删除相应的值
     */
    void remove(String... keys);

    /**
     * Every value type has a set/get pair keyed by String and a matching pair keyed by int, and
     * every getter takes a defValue as its last argument; the long, float, double, boolean and
     * short getters take that default boxed while returning a primitive.
     */
    void setInt(String key, int value);

    int getInt(String key, int defValue);

    void setInt(int key, int value);

    int getInt(int key, int defValue);

    void setString(String key, String value);

    String getString(String key, String defValue);

    void setString(int key, String value);

    String getString(int key, String defValue);

    void setLong(String key, long value);

    long getLong(String key, Long defValue);

    void setLong(int key, long value);

    long getLong(int key, Long defValue);

    void setFloat(String key, float value);

    float getFloat(String key, Float defValue);

    void setFloat(int key, float value);

    float getFloat(int key, Float defValue);

    void setDouble(String key, double value);

    double getDouble(String key, Double defValue);

    void setDouble(int key, double value);

    double getDouble(int key, Double defValue);

    void setBoolean(String key, Boolean value);

    boolean getBoolean(String key, Boolean defValue);

    void setBoolean(int key, Boolean value);

    boolean getBoolean(int key, Boolean defValue);

    /**
     * Unlike the other typed accessors, setByte and getByte carry a whole byte array rather than a
     * single byte.
     */
    void setByte(String key, byte[] value);

    byte[] getByte(String key, byte[] defValue);

    void setByte(int key, byte[] value);

    byte[] getByte(int key, byte[] defValue);

    void setShort(String key, short value);

    short getShort(String key, Short defValue);

    void setShort(int key, short value);

    short getShort(int key, Short defValue);
}
