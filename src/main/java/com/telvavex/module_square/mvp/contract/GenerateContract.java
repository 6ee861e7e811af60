/*
 * View contract for album generation, through which the presenter reports upload progress and
 * results, render state and whether the loading indicator shows.
 */
package com.telvavex.module_square.mvp.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;

import java.util.List;

/**
 * 影集合成：上传照片 -> 模板渲染 -> 播放结果
 */
public class GenerateContract {

    public interface IGenerateView extends BaseMvpContract.IVIew {
        /**
         * @param render false 合成中；true 合成完成，url 为视频地址
         */
        void rending(boolean render, String url);

        /**
         * true shows the loading indicator and false hides it.
         */
        void showLoading(boolean show);

        /**
         * 全部照片上传完成，按选择顺序返回地址
         */
        void uploadResult(List<String> imgUrls);

        /**
         * 已上传张数，可能在非主线程回调
         */
        void uploadProgres(int uploadedCount);
    }
}
