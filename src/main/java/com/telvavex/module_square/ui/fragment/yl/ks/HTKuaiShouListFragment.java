/*
 * Embeds a feed page from the Kuaishou SDK inside this fragment. onCreateView inflates a layout
 * whose flKsContainer slot stays empty until onViewCreated builds a scene from a position id. It
 * then loads a content page through the SDK load manager and places that page's own fragment into
 * the slot as a child fragment.
 */
package com.telvavex.module_square.ui.fragment.yl.ks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravitro.adlibrary.constants.KsTestPosId;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.telvavex.module_square.R;

/**
 * 广场"推荐"页（28A/C/D 方案）：嵌入快手内容联盟的竖向视频流
 */
public class HTKuaiShouListFragment extends Fragment {

    /**
     * Null until onViewCreated runs, and replaced with a newly loaded page each time the view is
     * created again.
     */
    public KsContentPage contentPage;

    public static HTKuaiShouListFragment newInstance() {
        return new HTKuaiShouListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_square_fragment_ks_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KsScene scene = new KsScene.Builder(KsTestPosId.POSID_CONTENT_ALLIANCE_TYPE_.posId).build();
        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        // The child fragment manager ties the feed fragment's lifecycle to this fragment.
        // commitAllowingStateLoss lets the transaction run even after state was saved, but then
        // the transaction is not kept across a restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.flKsContainer, contentPage.getFragment())
                .commitAllowingStateLoss();
    }
}
