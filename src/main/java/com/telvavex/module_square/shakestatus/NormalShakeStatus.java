/*
 * The state in which viewing seconds count toward the next shake activity query.
 */
package com.telvavex.module_square.shakestatus;

/**
 * 普通状态（空闲，或上一轮摇一摇已结束）：累计观看时长，满
 * {@link ShakeActivityStatusController#LOOK_VIDEO_SECONDS} 秒后去查询摇一摇活动。
 */
public class NormalShakeStatus extends ShakeStatus {

    public int lookSeconds;

    public NormalShakeStatus() {
    }

    @Override
    public void onLookVideoSecond(ShakeActivityStatusController controller) {
        // Each new instance starts at 0, and the query swaps this instance out, so the next
        // NormalShakeStatus counts from zero again.
        lookSeconds++;
        if (lookSeconds >= ShakeActivityStatusController.LOOK_VIDEO_SECONDS) {
            controller.queryShakeActivity();
        }
    }
}
