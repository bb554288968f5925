/*
 * Holds the user-facing rationale texts shown when asking for location, camera and gallery access,
 * one constant per feature such as registration, check-in, application submission, upload,
 * scanning and face liveness detection.
 */
package com.dortezo.xinyu.util;

/**
 * 权限说明描述
 */
public class DescConstant {

    /**
     * 挖掘权限,设置权限弹窗描述
     */
    public static final String REGISTER_DESC = "鑫娱想使用您的定位是为了向您提供基于您位置信息范围以进行后续的注册";
    public static final String SIGN_DESC = "鑫娱想使用您的定位是为了向您提供基于您位置信息范围以进行后续的打卡";
    public static final String APPLY_DESC = "鑫娱想使用您的定位是为了向您提供基于您位置信息范围以进行后续的提交申请";

    public static final String APPLY_CAMERA = "鑫娱想使用您的相机、相册是为了向您提供拍照或访问本地图片以进行后续的上传";
    public static final String SCAN_CAMERA = "鑫娱想使用您的相机以进行后续的扫码";
    public static final String FACE_CAMERA = "鑫娱想使用您的相机及存储空间以进行后续的人脸活体检测";

    public static final String APPLY_GALLERY = "鑫娱想使用您的相册是为了向您提供访问本地图片以进行后续的上传";
}
