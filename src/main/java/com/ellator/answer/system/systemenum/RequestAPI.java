/*
 * Lists request operations, each tied to an integer id. The ids rise in separate numeric blocks,
 * from 1–9 through the 80s, 100s, 150s, 200s and 240s up to 306. valueOf(int) turns an id back
 * into its constant, and FAILURE (id 500) is returned for any id that matches nothing.
 */
package com.ellator.answer.system.systemenum;

/**
 * 请求接口
 */

public enum RequestAPI {
    GET_DATA_VERSION(1),
    INIT_DATA(2),
    CODE_SEND(3),
    LOGIN(4),
    MODIFY_USER_INFO(5),
    USER_DATA(6),
    GET_AD_SET(7),
    CHECK_UPDATE(8),
    USER_ACTIVE_STAT(9),
    COMMON_UPLOAD_ERROR_LOG(20),//上传错误日志
    AD_CLICK_STAT(30),
    AD_SHOW_STAT(31),
    GET_DAILY_AWARD(50),
    ENTER_TOWER(61),//闯关进入
    GET_TOWER_LITERATIS(62),//根据id获取闯关文豪
    LIST_CHALLENGE(81),
    LIST_SUBJECT_OPTION(82),
    CREATE_CHALLENGE(83),
    LIST_QUESTION_CHALLENGE(84),
    LIST_CHALLENGE_USER(85),
    LIST_CHALLENGE_RANK(86),
    LIST_CHALLENGE_SIGNFEE(87),
    MODIFY_FIGHT(88),//修改约战
    LIST_QUESTION_LITERATIS(101),//钻石模式获取文豪
    ANSWER(102),//回答问题
    NEXT_QUESTION(103),//切换下一题
    OVER_ANSWER(104),//结束答题
    LIST_QUESTION_COMPETITION(105),//列出南昌模式题目

    /*服务函数*/
    CAN_COMPETITION(106),//服务函数，查看当前是否能参加南昌模式
    LIST_COMPETITION_RANK(107),//南昌模式排行前10
    LIST_USER_COMPETITION_RANK(108),//南昌模式排行当前人及前后1人
    GET_COMPETITION_LEFT_TIME(109),//获取南昌模式剩余时间
    NEXT_QUESTION_FIGHT(110),//博弈对战下一题
    CONFIRM_FIGHT_END(111),
    DAILY_HUNT(121),//每日获取随机宝箱
    FAST_HUNT(122),//时间内每日随机获取宝箱
    FAST_HUNT_EXPERIENCE(123),//时间内体验获取宝箱，不改变每日次数
    GET_SILVER_KEY_NUM(124),//获取银钥匙数量
    LIST_RECORD_DIAM(151),//列出钻石收益
    LIST_RECORD_RED(152),//列出红包收益--兑换记录
    LIST_RECORD_SILVER(153),//列出钥匙收益--钥匙记录
    CREATE_REC_ID(154),
    GET_RECOMMEND_USER(161),//获取推荐账号---查询推荐人昵称
    SET_RECOMMEND_ID(162),//设置推荐账号--录入推荐码
    LIST_FENS(163),//findbyrecommend
    CREATE_RECOMMEND_APK(164),
    HAS_RECOMMEND_APK(165),
    CASHOUT(201),//红包提现
    LIST_RED_EXCHANGE(202),//兑换比例
    LIST_CASHOUT(203),//提现方式
    ACTIVE_EXTRACT(221),//活跃期新用户摇奖
    LIST_FIGHT(241),
    ENTER_FIGHT(242),//进入约战大厅
    SYNC_FIGHT_INFO(243),//同步房间信息
    START_FIGHT(244),
    LEAVE_FIGHT(245),
    SAVE_FIGHT_CHAT(246),//发表聊天
    LIST_FIGHT_CHAT(247),//拉取聊天
    CONFIRM_FIGHT_START(248),
    LIST_QUESTION_FIGHT(249),//列出约战对战问题
    GET_FIGHT_INFO(250),//获取约战对战详情
    FIGHT_REVIVE(251),
    LIST_RECHARGE(301),//获得充值金额选项
    LIST_PAY_MODE(302),//获得支付方式选项
    WECHAT_PAY_YD(303),
    WECHAT_PAY_YZ(304),
    ALIPAY_YD(305),
    ALIPAY_YZ(306),
    /**
     * Fallback constant that valueOf returns for unknown ids; 500 lies outside every other block.
     */
    FAILURE(500);

    /**
     * Id used by valueOf. Ids must stay unique, because the lookup returns the first constant
     * whose id matches.
     */
    int val;
    private RequestAPI(int val){
        this.val = val;
    }

    public int value(){ return val; }

    /**
     * Walks values() in declaration order on each call, so the cost grows with the number of
     * constants. An unlisted id such as 10 or 90 returns FAILURE, never null.
     */
    public static RequestAPI valueOf(int value){
        for(RequestAPI api : RequestAPI.values()){
            if(api.value() == value) return api;
        }
        return FAILURE;
    }
}
