package cn.mellerex.wepi.mc.sdk.session;

/**
* session状态
*/
public enum SessionStatus {
  /**
   * 可用
   */
  AVAILABLE,

  /**
   * 离线
   */
  OFFLINE,
}
