/*
 * Callbacks for scan results, as a UUID string, and for a successful UUID match.
 */
package com.dortezo.xinyu.util.bletooth;

public interface ScanLeCallBack {


    void  onLeCallBack(String uuid);


    void onUUIDSuccessBack();

}
