package com.belraren.common.web.dsbridge;

/**
 * 异步 JS 接口的回传（DSBridge 协议）：接口方法签名为 (Object args, CompletionHandler handler)，
 * 结果通过 complete 回到 H5 发起调用时注册的回调。
 */
public interface CompletionHandler<T> {

    /**
     * 回传结果并结束本次调用
     */
    void complete(T retValue);

    /**
     * 不带结果结束本次调用
     */
    void complete();

    /**
     * 回传中间结果，本次调用不结束（可多次调用）
     */
    void setProgressData(T value);
}
