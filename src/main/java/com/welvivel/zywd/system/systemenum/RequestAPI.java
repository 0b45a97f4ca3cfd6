package com.welvivel.zywd.system.systemenum;

/**
 * The numbers are matched against request values, so an existing number must not be changed or
 * reused by another constant.
 */
public enum RequestAPI {
	/*登录登出*/
    GET_DATA_VERSION(1),	//获取最新数据版本
    INIT_DATA(2),	//初始化数据
    CODE_SEND(3),	//发送验证码
    LOGIN(4),		//登陆或注册
    MODIFY_USER_INFO(5),	//更新用户信息
    USER_DATA(6),			//同步用户数据
    GET_AD_SET(7),			//获取广告
    CHECK_UPDATE(8),		//检测更新
    USER_ACTIVE_STAT(9),	//一次启动，状态为活跃
    LIST_SENSITIVE(10),	//敏感词列表
    UPDATE_USER_ONLINE(11),	//更新用户在线状态
    GET_USER_LITERATIS_ITEM(12),	//获取用户典籍
    GET_LITERATIS_ITEM_AWARD(13),	//领取典籍奖励
    CHECK_NOTICE(14),	//获取广播公告
    PRE_DATA(15),	//预加载数据
    UPDATE_USER_DEVICE_ID(16),	//修改用户设备ID
    CHECK_USER_APP(17),	//核查用户游戏数据
    /**
     * Numbers skip ranges, such as 18 to 19, leaving gaps between groups.
     */
    COMMON_UPLOAD_ERROR_LOG(20),	//上传错误日志

    /*广告统计*/
    AD_CLICK_STAT(30),	//统计广告点击
    AD_SHOW_STAT(31), 	//广告展示

    /*基本玩法*/
    GET_DAILY_AWARD(50),	//获取每日奖励
    ENTER_TOWER(61),	//进入塔
    GET_TOWER_LITERATIS(62),	//获取塔中典籍
    GET_TOWER_APPEAR_TIMES(63),	//查询塔出现次数
    GET_TOWER_POSITION_APPEAR_TIME(64),//查询塔位置出现时间
    LIST_CHALLENGE(81),	//列出挑战
    LIST_SUBJECT_OPTION(82),	//列出主题
    CREATE_CHALLENGE(83),	//创建挑战
    LIST_QUESTION_CHALLENGE(84),	//列出挑战题目
    LIST_CHALLENGE_USER(85),	//列出挑战用户
    LIST_CHALLENGE_RANK(86),	//列出挑战排名
    LIST_CHALLENGE_SIGNFEE(87),
    MODIFY_FIGHT(88),	//修改对战信息
    LIST_QUESTION_LITERATIS(101),	//列出典籍题目
    ANSWER(102),	//答题
    NEXT_QUESTION(103),	//下一题
    OVER_ANSWER(104), 	//完成答题
    LIST_QUESTION_COMPETITION(105),	//列出竞技答题目
    CAN_COMPETITION(106),	//是否开启竞技场
    LIST_COMPETITION_RANK(107),	//列出竞技排名
    LIST_USER_COMPETITION_RANK(108),	//查询竞技排名
    GET_COMPETITION_LEFT_TIME(109),	//获取剩余时间
    NEXT_QUESTION_FIGHT(110),	//下一题
    CONFIRM_FIGHT_END(111),	//确定答题结束
    DAILY_HUNT(121),	//每日捕猎
    FAST_HUNT(122),	//快速狩猎
    FAST_HUNT_EXPERIENCE(123),	//快速狩猎寻经历
    GET_SILVER_KEY_NUM(124), 	//获取银钥匙数量
    
    LIST_RECORD_DIAM(151),	//勾玉记录
    LIST_RECORD_RED(152), 	//红包记录
    LIST_RECORD_SILVER(153), //银钥匙记录
    CREATE_REC_ID(154), 	//生成推荐ID
    LIST_RECORD_ACTIVE(155),	//活跃度记录
    LIST_RECORD_RMB(156), 	//获得金额记录
    LIST_RECORD_QUALITY(157),

    GET_RECOMMEND_USER(161), 	//获取推荐人
    SET_RECOMMEND_ID(162),	//设置推荐ID
    LIST_FENS(163),	//获取粉丝列表
    CREATE_RECOMMEND_APK(164),	//制作推荐apk
    HAS_RECOMMEND_APK(165),	//推荐apk是否存在

    /*兑换中心*/
    CASHOUT(201),	//兑换
    LIST_RED_EXCHANGE(202),	//列出红包兑换
    LIST_CASHOUT(203),	//兑换明细
    LIST_RMB_EXCHANGE(204), 	//列出现金兑换记录
    CASHOUT_RMB(205),	//现金提取
    ACTIVE_EXTRACT(221),	//提取活跃值

    /*公会挑战*/
    LIST_FIGHT(241),	//列出公会挑战
    ENTER_FIGHT(242),	//进入挑战
    SYNC_FIGHT_INFO(243),	//同步挑战信息
    START_FIGHT(244),	//开始挑战
    LEAVE_FIGHT(245),	//离开挑战
    SAVE_FIGHT_CHAT(246),	//保存对战聊天
    LIST_FIGHT_CHAT(247),	//列出对战聊天
    CONFIRM_FIGHT_START(248),	//确定挑战开始
    LIST_QUESTION_FIGHT(249),	//列出公会题目
    GET_FIGHT_INFO(250),	//获取公会挑战信息
    FIGHT_REVIVE(251),	//战斗复活
    RECOMMEND_MISSION(252),	//推荐任务
    RECOMMEND_MISSION_AWARD(253),	//领取推荐任务奖励
    REPORT_APP_REG(254),//推送用户游戏数据	RegisterSuccess
    REPORT_APP_EXP(255),//推送用户游戏数据	experienceSuccess
    
    /*充值*/
    LIST_RECHARGE(301),	//获取充值列表
    LIST_PAY_MODE(302),	//支付方式列表
    WECHAT_PAY_YD(303),	//微信支付（YD渠道）
    WECHAT_PAY_YZ(304), //微信支付（YZ渠道）
    ALIPAY_YD(305),		//支付宝支付（YD渠道）
    ALIPAY_YZ(306),		//支付宝支付（YZ渠道）
    
    


    /**
     * Returned by valueOf for any unmatched value, so it doubles as the unknown-request result.
     */
    FAILURE(500);

    int val;
    private RequestAPI(int value){
        this.val = value;
    }

    public int value(){
        return this.val;
    }

    /**
     * 根据值获取枚举
     * @param value 值
     * @return 枚举
     */
    public static RequestAPI valueOf(int value){

        for (RequestAPI e: RequestAPI.values())
        {
            if (e.value() == value)
            {
                return e;
            }
        }
        return RequestAPI.FAILURE;
    }
}
