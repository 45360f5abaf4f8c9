/*
 * A single callback reports SDK results as an integer code with an optional payload object and an
 * optional Error. Error carries a code and a message, and its nested Builder fills those fields
 * one setter at a time.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * SDK全局监听：初始化 1000/1001，登录 2000/2001/2002，登出 3000/3001，支付 4000-4003
 */
public interface SDKGlobalListener {

    void onResult(int code, Object obj, Error error);

    class Error {

        public int errorCode;

        public String errorMsg;

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        @Override
        public String toString() {
            return "Error{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
        }

        public static class Builder {

            /**
             * The builder fills one Error in place and build returns that same object, so setters
             * called after build still change the returned Error.
             */
            public final Error error = new Error();

            public static Builder create() {
                return new Builder();
            }

            public Builder setErrorCode(int errorCode) {
                error.errorCode = errorCode;
                return this;
            }

            public Builder setErrorMsg(String errorMsg) {
                error.errorMsg = errorMsg;
                return this;
            }

            public Error build() {
                return error;
            }
        }
    }
}
