package cn.mellerex.wepi.mc.sdk.vo.builder;

import cn.mellerex.wepi.mc.sdk.vo.Message;

import java.util.Date;
import java.util.Map;

/**
 * 建造者模式构建{@link Message}类
 */
public abstract class MessageBuilder {
	
	/**
	 * 添加头部内容
	 * @param from  请求方的唯一标识
	 * @param to  接收方的唯一标识
	 * @param type  请求类型
	 * @param date  当前时间
	 */
	public abstract MessageBuilder buildHeader(String from, String to, String type, Date date);

	/**
	 * 添加实体内容
	 * @param map  实体内容map
	 */
	public abstract MessageBuilder setBody(Map<String, Object> map);

	/* 获取消息实体类 */
	public abstract Message build();

}
