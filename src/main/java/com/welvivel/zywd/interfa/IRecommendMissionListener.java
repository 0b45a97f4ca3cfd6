package com.welvivel.zywd.interfa;

/**
 * 推荐按钮点击回调接口
 */
public interface IRecommendMissionListener {
    /**
     * 进入应用商店
     */
    void onRecommendMissionDownload();

    /**
     * 确认推荐任务
     * @param position
     */
    void onCheckUserApp(int position);
    /**
     * 领取任务奖励
     * @param position
     */
    void onRecommendMissionAward(int position);

    /**
     * 刷新任务
     */
    void onRecommendMissionRefresh();

}
