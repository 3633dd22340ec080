// Stand-in for TUIKit's CustomFaceConfig (Tencent IM UI kit; not served): a plain holder; the stand-in has no custom faces.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
