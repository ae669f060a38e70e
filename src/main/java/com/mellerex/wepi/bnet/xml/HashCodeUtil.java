/*
 * Stamps an MD5-based hashcode onto OperPublicInfoType objects; any other object is left
 * unchanged.
 */
package com.mellerex.wepi.bnet.xml;

import cn.mellerex.wepi.mc.sdk.util.MD5Crypter;

import com.mellerex.wepi.xml.dataType.OperPublicInfoType;

/**
 * 填充HashCode的辅助类
 */
public class HashCodeUtil {
	public static void fillHashCode(Object object, String shareKey) {
		if (object instanceof OperPublicInfoType)
			fillQueryOper((OperPublicInfoType) object, shareKey);
	}

	private static void fillQueryOper(OperPublicInfoType operPublicInfo, String shareKey) {
		// Joins operId, operType, bnetId, productId, result and the shared key with no separators,
		// and a null field appends as the text null; for example A1, Q, B7, P3, 0 and k hash
		// A1QB7P30k.
		StringBuffer sb = new StringBuffer();
		sb.append(operPublicInfo.getOperId());
		sb.append(operPublicInfo.getOperType());
		sb.append(operPublicInfo.getBnetId());
		sb.append(operPublicInfo.getProductId());
		sb.append(operPublicInfo.getResult());
		sb.append(shareKey);
		operPublicInfo.setHashcode(MD5Crypter.MD5Encode(sb.toString()));
	}
}
