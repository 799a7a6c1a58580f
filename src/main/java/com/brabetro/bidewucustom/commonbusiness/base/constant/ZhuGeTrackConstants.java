package com.brabetro.bidewucustom.commonbusiness.base.constant;

import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;

/**
 * The tracking values of {@link ZhuGeTrackConstant} under the name the module code uses.
 */
public class ZhuGeTrackConstants extends ZhuGeTrackConstant {
}
