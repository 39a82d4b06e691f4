package net.robotmedia.billing.request;

/**
 * Stand-in for the billing library's response codes (billing services are not rebuilt here).
 */
public enum ResponseCode {
  RESULT_OK,
  RESULT_USER_CANCELED,
  RESULT_SERVICE_UNAVAILABLE,
  RESULT_ERROR,
  RESULT_DEVELOPER_ERROR
}
