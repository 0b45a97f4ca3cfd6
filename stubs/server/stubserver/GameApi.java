/*
 * Stand-in for the app's server, its game part: start-up data, log-in and the user, profile, home,
 * daily award, tower, answering, challenges, ranked matches and PK rooms.
 * The user record kept in StubServer.users uses the user_base names: uid, token, loginType, nick,
 * signature, avatar, avatarOwner, sex, diamAmount, diamSum, ticketNum, redAmount, redSum, recId,
 * plus mobile and rmbAmount (a "0.00" string).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GameApi {

    private static final Object LOCK = new Object();
    private static final String STATIC = "http://api.example:8080/static/";
    /** Time limit of a question, ms. */
    private static final int TM_LIM = 15000;
    private static final int TICKET_COST = 10;
    private static final int FIGHT_MODIFY_FEE = 10;
    private static final int COMPETITION_RED = 1000;

    private static final String[] SUBJECTS = {"全部科目", "唐诗", "宋词", "论语", "成语"};
    /** {sid, doName, cont, right answer, three wrong answers}; qid is 1001 + index. */
    private static final String[][] BANK = {
            {"1", "静夜思", "“床前明月光”的下一句是？", "疑是地上霜", "举头望明月", "低头思故乡", "月落乌啼霜满天"},
            {"1", "春晓", "“春眠不觉晓”出自哪位诗人？", "孟浩然", "王维", "李白", "杜甫"},
            {"1", "送杜少府之任蜀州", "“海内存知己”的下一句是？", "天涯若比邻", "无为在歧路", "儿女共沾巾", "风烟望五津"},
            {"1", "登鹳雀楼", "“白日依山尽”的下一句是？", "黄河入海流", "欲穷千里目", "更上一层楼", "唯见长江天际流"},
            {"2", "水调歌头", "“但愿人长久”的下一句是？", "千里共婵娟", "何事长向别时圆", "此事古难全", "高处不胜寒"},
            {"2", "声声慢", "“寻寻觅觅，冷冷清清”的作者是？", "李清照", "辛弃疾", "柳永", "苏轼"},
            {"2", "念奴娇", "“大江东去，浪淘尽”出自哪首词？", "念奴娇·赤壁怀古", "水调歌头", "江城子", "定风波"},
            {"2", "蝶恋花", "“衣带渐宽终不悔”的下一句是？", "为伊消得人憔悴", "独上高楼", "望尽天涯路", "蓦然回首"},
            {"3", "论语·学而", "“学而时习之”的下一句是？", "不亦说乎", "不亦乐乎", "人不知而不愠", "温故而知新"},
            {"3", "论语·述而", "“三人行”的下一句是？", "必有我师焉", "择其善者而从之", "其不善者而改之", "见贤思齐焉"},
            {"3", "论语·卫灵公", "“己所不欲”的下一句是？", "勿施于人", "勿施于己", "必施于人", "勿强于人"},
            {"3", "论语·为政", "“温故而知新”的下一句是？", "可以为师矣", "不亦乐乎", "学而不思则罔", "思而不学则殆"},
            {"4", "史记", "“破釜沉舟”说的是哪位人物？", "项羽", "刘邦", "韩信", "曹操"},
            {"4", "史记", "“卧薪尝胆”说的是哪位人物？", "勾践", "夫差", "范蠡", "伍子胥"},
            {"4", "史记", "“纸上谈兵”说的是哪位人物？", "赵括", "廉颇", "白起", "蔺相如"},
            {"4", "史记", "“完璧归赵”说的是哪位人物？", "蔺相如", "廉颇", "赵括", "荆轲"},
    };
    /** Tower examiners {pos, name, level, subject id, item name}; item_id is the index + 1. */
    private static final Object[][] EXAMINERS = {
            {3, "李白", 3, 1, "李白的酒壶"}, {7, "杜甫", 2, 1, "杜甫的草堂笔"}, {12, "孔子", 5, 3, "孔子的竹简"},
            {14, "李清照", 3, 2, "易安居士的词笺"}, {18, "苏轼", 4, 2, "东坡的砚台"}, {23, "孟浩然", 1, 1, "孟浩然的鹿门杖"},
    };
    private static final String[] MISSION_RMB = {"0.30", "1.00", "3.00"};
    private static final int[] MISSION_FENS = {1, 3, 10};

    /** What the program reads back about a user besides the user_base fields. */
    static class Mine {
        String day = "";
        int towerTimes, dailySum, dailyHour = -1;
        String competedDay = "";
        boolean novice, gotItemAward;
        final List<Integer> items = new ArrayList<>();
        final Set<Integer> missionGot = new HashSet<>();
    }

    /** A run of served questions, keyed by ci. */
    static class Session {
        int ci, index, rightNum;
        long totTime, servedAt;
        double timeScore;
        JSONObject user;
        List<String[]> qs;
        String mode;
        Object[] examiner;
        Challenge challenge;
        Room room;
        boolean eliminate, spectator;
    }

    static class Challenge {
        int cid, creatorUid, subjectId, maxNum, questionNum, signFee, awardType, payers;
        String creatorNick, roomName, enterPwd;
        long finishAt;
        boolean settled;
        final Set<Integer> joined = new HashSet<>();
        final List<JSONObject> results = new ArrayList<>();
    }

    static class Room {
        int fid, type, subjectId, questionNum, signFee, fstatus, modifyTimes;
        String name;
        final Map<Integer, Integer> starts = new LinkedHashMap<>();
        final List<JSONObject> chats = new ArrayList<>();
        List<String[]> qs;
        boolean settled;
        final Map<Integer, Session> round = new LinkedHashMap<>();
    }

    private static final Map<String, JSONObject> BY_MOBILE = new HashMap<>();
    private static final Map<Integer, JSONObject> BY_UID = new HashMap<>();
    private static final Map<Integer, Mine> MINE = new HashMap<>();
    private static final Map<Integer, Session> SESSIONS = new HashMap<>();
    private static final List<Challenge> CHALLENGES = new ArrayList<>();
    private static final Map<Integer, Room> ROOMS = new LinkedHashMap<>();
    /** Ranked match results {uid, score} by day. */
    private static final Map<String, List<JSONObject>> COMPETITION = new HashMap<>();
    private static int seq = 100;

    static void register() {
        seed();
        // ---- start-up
        reg("api_preData", r -> {
            JSONObject d = StubServer.data();
            d.put("useragreementUrl", STATIC + "useragreement.html");
            d.put("privacyUrl", STATIC + "privacy.html");
            return d;
        });
        reg("api_getDataVersion", r -> {
            JSONObject d = StubServer.data();
            d.put("initData", 1);
            d.put("ad", 1);
            return d;
        });
        reg("api_initData", r -> initData());
        reg("api_getAdSet", r -> adSet());

        // ---- log-in and the user
        reg("api_getMobileCode", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
                throw new StubServer.Refusal(2, "手机号码格式不正确");
            }
            return StubServer.data();
        });
        reg("api_login", r -> {
            String mobile = r.param("sid") != null ? r.param("sid") : r.param("mobile");
            if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
                throw new StubServer.Refusal(2, "手机号码格式不正确");
            }
            JSONObject u = BY_MOBILE.get(mobile);
            boolean register = u == null;
            if (register) {
                u = newUser(20000000 + Integer.parseInt(mobile.substring(4)), mobile);
                String nick = r.param("nick");
                if (nick != null && !nick.isEmpty()) {
                    u.put("nick", nick);
                }
                u.put("sex", r.intParam("sex", 1));
                u.put("loginType", r.intParam("sidType", 1));
                BY_MOBILE.put(mobile, u);
            }
            String token = "tk" + u.getIntValue("uid") + Long.toHexString(System.nanoTime());
            final JSONObject user = u;
            StubServer.users.values().removeIf(v -> v == user);
            u.put("token", token);
            StubServer.users.put(token, u);
            JSONObject d = StubServer.data();
            for (String k : new String[]{"uid", "token", "loginType", "nick", "signature", "avatar", "avatarOwner", "sex",
                    "diamAmount", "diamSum", "ticketNum", "redAmount", "redSum", "recId"}) {
                d.put(k, u.get(k));
            }
            d.put("isRegister", register ? 1 : 0);
            d.put("systemGiveRed", register ? 100 : 0);
            d.put("rmbAmount", u.getString("rmbAmount"));
            return d;
        });
        reg("api_userData", r -> userData(r));
        reg("api_modifyUserInfo", r -> {
            JSONObject u = me(r);
            u.put("sex", r.intParam("sex", u.getIntValue("sex")));
            if (r.param("nickname") != null) {
                u.put("nick", r.param("nickname"));
            }
            if (r.param("signature") != null) {
                u.put("signature", r.param("signature"));
            }
            JSONObject d = StubServer.data();
            String body = r.body == null ? "" : new String(r.body, java.nio.charset.StandardCharsets.ISO_8859_1);
            int part = body.indexOf("name=\"avatar\"");
            if (part >= 0 && body.indexOf("\r\n\r\n", part) + 4 < body.indexOf("\r\n--", part)) {
                String avatar = "u" + u.getIntValue("uid") + "_" + System.currentTimeMillis() + ".jpg";
                u.put("avatar", avatar);
                d.put("avatar", avatar);
            }
            return d;
        });

        // ---- home
        reg("api_checkNotice", r -> {
            // One notice, shown once a day; a user who registered today is not shown it.
            boolean show = !mine(me(r)).novice;
            JSONObject d = StubServer.data();
            d.put("hasNotice", show ? 1 : 0);
            if (show) {
                d.put("mod_times", 1);
                d.put("show_type", 1);
                d.put("show_times", 1);
                d.put("title", "公告");
                d.put("content", "文豪阁新增考官孟浩然，欢迎挑战。");
                d.put("buttonText", "知道了");
            }
            return d;
        });
        reg("api_checkUpdate", r -> {
            JSONObject d = StubServer.data();
            d.put("updateType", 0);
            return d;
        });
        reg("api_listSensitive", r -> {
            JSONArray list = new JSONArray();
            for (String w : new String[]{"赌博", "色情", "代开发票", "外挂"}) {
                JSONObject o = new JSONObject();
                o.put("content", w);
                list.add(o);
            }
            JSONObject d = StubServer.data();
            d.put("sensitiveList", list);
            return d;
        });
        reg("api_getUserLiteratisItem", r -> {
            Mine m = mine(me(r));
            JSONObject d = StubServer.data();
            d.put("gainList", gainList(m));
            d.put("hasGotLitItemAward", m.gotItemAward ? 1 : 0);
            d.put("passList", new JSONArray());
            return d;
        });
        reg("api_getLiteratisItemAward", r -> {
            Mine m = mine(me(r));
            Integer itemId = r.intParam("itemId", 0);
            if (!m.items.contains(itemId)) {
                throw new StubServer.Refusal(2, "尚未拥有该文学道具");
            }
            m.items.remove(itemId);
            m.towerTimes = 0;
            m.gotItemAward = true;
            JSONObject d = StubServer.data();
            d.put("title", "文学道具");
            d.put("content", "使用【" + EXAMINERS[itemId - 1][4] + "】，今日文豪阁挑战费用已重置。");
            d.put("buttonText", "好的");
            d.put("itemLost", 1);
            d.put("litItemOwnerText", ownerText(m));
            d.put("gainList", gainList(m));
            d.put("nextDiamNum", towerCost(m));
            d.put("towerTimes", m.towerTimes);
            return d;
        });
        reg("api_recommendMissionRmb", r -> {
            JSONObject u = me(r);
            Mine m = mine(u);
            JSONObject d = StubServer.data();
            d.put("show", 1);
            d.put("moreText", "邀请越多，奖励越多");
            for (int i = 0; i < 3; i++) {
                d.put("rmb" + (i + 1), MISSION_RMB[i] + "元");
                d.put("tips" + (i + 1), "邀请" + MISSION_FENS[i] + "位好友注册");
                d.put("got" + (i + 1), m.missionGot.contains(i + 1) ? 1 : 0);
            }
            d.put("canGot", missionCanGot(u));
            d.put("rule", "好友填写你的邀请码即算邀请成功，每档奖励可领取一次。");
            return d;
        });
        reg("api_recommendMissionAwardRmb", r -> {
            JSONObject u = me(r);
            Mine m = mine(u);
            int seqNo = r.intParam("awardSeq", 0);
            if (seqNo < 1 || seqNo > missionCanGot(u)) {
                throw new StubServer.Refusal(2, "任务尚未完成");
            }
            if (!m.missionGot.add(seqNo)) {
                throw new StubServer.Refusal(2, "奖励已领取");
            }
            u.put("rmbAmount", new BigDecimal(u.getString("rmbAmount")).add(new BigDecimal(MISSION_RMB[seqNo - 1])).toPlainString());
            JSONObject d = StubServer.data();
            d.put("title", "任务奖励");
            d.put("content", "恭喜获得现金奖励 " + MISSION_RMB[seqNo - 1] + " 元");
            d.put("buttonText", "好的");
            d.put("nowRedAmount", u.getIntValue("redAmount"));
            d.put("nowRmbAmount", u.getString("rmbAmount"));
            return d;
        });
        reg("api_checkUserApp", r -> {
            JSONObject d = StubServer.data();
            d.put("canReg", r.intParam("installed", 0) == 1 ? 3 : 1);
            d.put("expSecondsMin", 150);
            return d;
        });
        reg("api_reportAppReg", r -> {
            JSONObject d = StubServer.data();
            d.put("right", 1);
            d.put("msg", "注册已提交，体验推荐应用可领取剩余奖励。");
            d.put("expSecondsMin", 150);
            d.put("nowRmbAmount", me(r).getString("rmbAmount"));
            return d;
        });
        reg("api_reportAppExp", r -> {
            boolean ok = r.intParam("expSeconds", 0) >= 150;
            JSONObject d = StubServer.data();
            d.put("right", ok ? 1 : 0);
            d.put("msg", ok ? "体验完成，奖励已发放。" : "体验时间不足，请体验满 3 分钟。");
            d.put("nInfo", "e" + System.currentTimeMillis());
            d.put("nowRmbAmount", me(r).getString("rmbAmount"));
            return d;
        });
        reg("api_updateUserDeviceId", r -> StubServer.data());
        reg("api_updateUserOnline", r -> StubServer.data());
        reg("api_userActiveStat", r -> StubServer.data());

        // ---- daily award
        reg("api_getDailyAward", r -> {
            JSONObject u = me(r);
            Mine m = mine(u);
            int hour = LocalTime.now().getHour();
            int max = 100;
            int got = 0;
            if (m.dailySum < max && m.dailyHour != hour) {
                got = Math.min(10, max - m.dailySum);
                m.dailySum += got;
                m.dailyHour = hour;
                add(u, "diamAmount", got);
            }
            LocalDateTime now = LocalDateTime.now();
            JSONObject d = StubServer.data();
            d.put("awardThistime", got);
            d.put("awardSum", m.dailySum);
            d.put("dailyDiamMax", max);
            d.put("tomDiamMost", 60);
            d.put("millsToNextHour", m.dailySum >= max ? 0
                    : (int) ChronoUnit.MILLIS.between(now, now.truncatedTo(ChronoUnit.HOURS).plusHours(1)));
            d.put("nowDiamAmount", u.getIntValue("diamAmount"));
            return d;
        });

        // ---- tower
        reg("api_enterTower", r -> {
            JSONObject u = me(r);
            Mine m = mine(u);
            int cost = towerCost(m);
            pay(u, "diamAmount", cost);
            m.towerTimes++;
            JSONObject d = StubServer.data();
            d.put("nextDiamNum", towerCost(m));
            d.put("nowDiamAmount", u.getIntValue("diamAmount"));
            d.put("towerTimes", m.towerTimes);
            return d;
        });
        reg("api_getTowerLiteratis", r -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < EXAMINERS.length; i++) {
                Object[] e = EXAMINERS[i];
                JSONObject o = new JSONObject();
                o.put("pos", String.valueOf(e[0]));
                o.put("name", e[1]);
                o.put("level", e[2]);
                o.put("span", "5," + (10 + 5 * (Integer) e[2]));
                o.put("pic", "");
                o.put("icon", "");
                o.put("item", "携带道具：" + e[4]);
                list.add(o);
            }
            JSONObject d = StubServer.data();
            d.put("literatisList", list);
            return d;
        });
        reg("api_getTowerAppearTimes", r -> appear(EXAMINERS[0], Math.max(1, r.intParam("checkNum", 1))));
        reg("api_getTowerPositionAppearTime", r -> {
            Object[] e = examiner(String.valueOf(r.intParam("position", 0)));
            return appear(e == null ? EXAMINERS[0] : e, 1);
        });
        reg("api_listQuestionLiteratis", r -> {
            JSONObject u = me(r);
            Mine m = mine(u);
            Object[] e = examiner(r.param("pos"));
            if (e == null) {
                throw new StubServer.Refusal(208, "考官已离开，请重新进入文豪阁");
            }
            Session s = session("tower", u, pick((Integer) e[3], 3));
            s.examiner = e;
            JSONObject d = question(s);
            d.put("nextDiamNum", towerCost(m));
            d.put("towerTimes", m.towerTimes);
            return d;
        });

        // ---- answering (tower, challenge, ranked match, PK)
        reg("api_answer", r -> answer(session(r), r.param("answer"), false));
        reg("api_overAnswer", r -> answer(session(r), null, true));
        reg("api_getNextQuestion", r -> {
            Session s = session(r);
            if (s.index + 1 >= s.qs.size()) {
                throw new StubServer.Refusal(2, "已经是最后一题");
            }
            s.index++;
            return question(s);
        });
        reg("api_getNextQuestionFight", r -> {
            Session s = session(r);
            Room room = s.room;
            JSONObject d = StubServer.data();
            d.put("rankList", fightRank(room, false));
            d.put("waitMills", 2000);
            if (s.eliminate) {
                d.put("eliminate", 1);
                d.put("waitMills", 10000);
            } else if (allOut(room)) {
                d.put("allEliminate", 1);
            } else if (s.index + 1 >= s.qs.size()) {
                d.put("end", 1);
            } else {
                s.index++;
                d.putAll(question(s));
                d.put("hasNext", 1);
            }
            return d;
        });
        reg("api_fightRevive", r -> {
            JSONObject u = me(r);
            Room room = room(r);
            Session s = room.round.get(u.getIntValue("uid"));
            if (s == null) {
                throw new StubServer.Refusal(2, "未参加本场比赛");
            }
            int revive = r.intParam("revive", 0);
            if (revive == 1) {
                pay(u, "redAmount", room.signFee);
            } else {
                s.spectator = true;
            }
            s.eliminate = false;
            JSONObject d = StubServer.data();
            d.put("revive", revive);
            d.put("waitMills", 200);
            return d;
        });
        reg("api_confirmFightEnd", r -> {
            Session s = session(r);
            Room room = s.room;
            JSONObject d = StubServer.data();
            if (allOut(room)) {
                d.put("allEliminate", 1);
            } else {
                d.put("fightEnd", 1);
                d.put("rankList", fightRank(room, true));
                d.put("nowRedAmount", s.user.getIntValue("redAmount"));
            }
            room.fstatus = 0;
            room.qs = null;
            room.starts.replaceAll((k, v) -> 0);
            return d;
        });

        // ---- challenges
        reg("api_listSubjectOption", r -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < SUBJECTS.length; i++) {
                JSONObject o = new JSONObject();
                o.put("sid", i);
                o.put("subject_name", SUBJECTS[i]);
                list.add(o);
            }
            JSONObject d = StubServer.data();
            d.put("subjectList", list);
            return d;
        });
        reg("api_listChallengeSignFee", r -> {
            JSONObject d = StubServer.data();
            d.put("signFeeList", new JSONArray(Arrays.<Object>asList(20, 50, 100, 200, 500)));
            return d;
        });
        reg("api_createChallenge", r -> {
            JSONObject u = me(r);
            Challenge c = new Challenge();
            c.awardType = r.intParam("awardType", 2) == 1 ? 1 : 2;
            c.signFee = r.intParam("signFee", 50);
            pay(u, c.awardType == 1 ? "diamAmount" : "redAmount", c.signFee);
            c.cid = ++seq;
            c.creatorUid = u.getIntValue("uid");
            c.creatorNick = u.getString("nick");
            c.roomName = r.param("roomName") == null || r.param("roomName").isEmpty() ? u.getString("nick") + "的挑战赛" : r.param("roomName");
            c.enterPwd = r.param("enterPwd") == null ? "" : r.param("enterPwd");
            c.subjectId = subject(r.intParam("subjectId", 0));
            c.maxNum = r.intParam("maxNum", 2);
            c.questionNum = r.intParam("questionNum", 5);
            c.finishAt = System.currentTimeMillis() + 60000L * r.intParam("effectiveMin", 60);
            c.payers = 1;
            c.joined.add(c.creatorUid);
            CHALLENGES.add(c);
            JSONObject d = StubServer.data();
            d.put("cid", c.cid);
            d.put("nowDiamAmount", u.getIntValue("diamAmount"));
            d.put("nowRedAmount", u.getIntValue("redAmount"));
            return d;
        });
        reg("api_listChallenge", r -> challengePage(r, null));
        reg("api_listChallengeUser", r -> challengePage(r, me(r)));
        reg("api_listQuestionChallenge", r -> {
            JSONObject u = me(r);
            int uid = u.getIntValue("uid");
            Challenge c = challenge(r.intParam("cid", 0));
            if (System.currentTimeMillis() >= c.finishAt) {
                throw new StubServer.Refusal(2, "比赛已结束");
            }
            for (JSONObject o : c.results) {
                if (o.getIntValue("uid") == uid) {
                    throw new StubServer.Refusal(2, "已参加，请选择其他比赛");
                }
            }
            if (!c.enterPwd.isEmpty() && !c.enterPwd.equals(r.param("enterPwd"))) {
                throw new StubServer.Refusal(2, "密码不正确");
            }
            if (!c.joined.contains(uid)) {
                if (c.joined.size() >= c.maxNum) {
                    throw new StubServer.Refusal(2, "比赛人数已满");
                }
                pay(u, c.awardType == 1 ? "diamAmount" : "redAmount", c.signFee);
                c.joined.add(uid);
                c.payers++;
            }
            Session s = session("challenge", u, pick(c.subjectId, c.questionNum));
            s.challenge = c;
            JSONObject d = question(s);
            d.put("nowDiamAmount", u.getIntValue("diamAmount"));
            d.put("nowRedAmount", u.getIntValue("redAmount"));
            return d;
        });
        reg("api_listChallengeRank", r -> {
            JSONObject u = me(r);
            Challenge c = challenge(r.intParam("cid", 0));
            boolean over = System.currentTimeMillis() >= c.finishAt;
            List<JSONObject> sorted = byScore(c.results);
            if (over && !c.settled) {
                c.settled = true;
                int pool = c.signFee * c.payers;
                JSONObject winner = sorted.isEmpty() ? null : sorted.get(0);
                JSONObject to = winner != null ? BY_UID.get(winner.getInteger("uid")) : BY_UID.get(c.creatorUid);
                if (winner != null) {
                    winner.put("awardNum", pool);
                }
                if (to != null && pool > 0) {
                    add(to, c.awardType == 1 ? "diamAmount" : "redAmount", pool);
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject o : sorted) {
                JSONObject e = person(o.getIntValue("uid"));
                e.put("score", String.format("%.1f", o.getDoubleValue("score")));
                e.put("awardNum", String.valueOf(o.getIntValue("awardNum")));
                list.add(e);
            }
            JSONObject d = StubServer.data();
            d.put("settled", over ? 2 : 1);
            d.put("rankList", list);
            d.put("nowDiamAmount", u.getIntValue("diamAmount"));
            d.put("nowRedAmount", u.getIntValue("redAmount"));
            return d;
        });

        // ---- ranked matches
        reg("api_getCompetitionLeftTime", r -> {
            JSONObject d = StubServer.data();
            d.put("millsLeft", millsToMidnight());
            return d;
        });
        reg("api_canCompetition", r -> {
            JSONObject u = me(r);
            boolean first = !today().equals(mine(u).competedDay);
            JSONObject d = StubServer.data();
            d.put("canCompetition", first || u.getIntValue("ticketNum") >= TICKET_COST ? 1 : 0);
            return d;
        });
        reg("api_listQuestionCompetition", r -> {
            JSONObject u = me(r);
            Mine m = mine(u);
            if (today().equals(m.competedDay)) {
                if (u.getIntValue("ticketNum") < TICKET_COST) {
                    throw new StubServer.Refusal(2, "入场券不足");
                }
                u.put("ticketNum", u.getIntValue("ticketNum") - TICKET_COST);
            }
            m.competedDay = today();
            JSONObject d = question(session("competition", u, pick(0, 5)));
            d.put("nowTicketNum", u.getIntValue("ticketNum"));
            return d;
        });
        reg("api_listCompetitionRank", r -> {
            int off = r.intParam("offDays", 0);
            List<JSONObject> best = new ArrayList<>();
            Set<Integer> seen = new HashSet<>();
            for (JSONObject o : byScore(competition(off))) {
                if (seen.add(o.getInteger("uid")) && best.size() < 100) {
                    best.add(o);
                }
            }
            JSONArray list = new JSONArray();
            for (int i = 0; i < best.size(); i++) {
                JSONObject e = person(best.get(i).getIntValue("uid"));
                e.put("score", String.format("%.1f", best.get(i).getDoubleValue("score")));
                e.put("redAward", String.valueOf(redAward(i + 1)));
                list.add(e);
            }
            JSONObject d = StubServer.data();
            d.put("rankList", list);
            d.put("settled", off < 0 ? 1 : 0);
            d.put("millsLeft", 120000);
            if (off == 0) {
                d.put("settleMillsLeft", (long) millsToMidnight());
            }
            return d;
        });
        reg("api_listUserCompetitionRank", r -> {
            int off = r.intParam("offDays", 0);
            int uid = me(r).getIntValue("uid");
            List<JSONObject> all = byScore(competition(off));
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getIntValue("uid") == uid) {
                    JSONObject e = new JSONObject();
                    e.put("rank", i + 1);
                    e.put("score", String.format("%.1f", all.get(i).getDoubleValue("score")));
                    e.put("redAward", String.valueOf(redAward(i + 1)));
                    list.add(e);
                }
            }
            JSONObject d = StubServer.data();
            d.put("rankList", list);
            d.put("settled", off < 0 ? 1 : 0);
            d.put("millsLeft", 120000);
            return d;
        });

        // ---- PK rooms
        reg("api_listFight", r -> {
            JSONArray list = new JSONArray();
            for (Room room : ROOMS.values()) {
                list.add(fightJo(room));
            }
            JSONObject d = StubServer.data();
            d.put("fightList", list);
            return d;
        });
        reg("api_enterFight", r -> {
            Room room = room(r);
            room.starts.putIfAbsent(me(r).getIntValue("uid"), 0);
            JSONObject d = StubServer.data();
            d.put("userList", fightUsers(room));
            d.put("waitMills", 3000);
            return d;
        });
        reg("api_getFightInfo", r -> {
            Room room = room(r);
            JSONObject d = StubServer.data();
            d.put("modifyTimes", room.modifyTimes);
            d.put("fightType", typeName(room.type));
            d.put("subjectName", SUBJECTS[room.subjectId]);
            d.put("questionNum", room.questionNum);
            return d;
        });
        reg("api_syncFightInfo", r -> {
            Room room = room(r);
            JSONObject d = StubServer.data();
            d.put("offline", room.starts.containsKey(me(r).getIntValue("uid")) ? 0 : 1);
            d.put("userList", fightUsers(room));
            d.put("allStart", allStart(room) ? 1 : 0);
            d.put("waitMills", 3000);
            d.put("maxChatId", room.chats.isEmpty() ? 0 : room.chats.get(room.chats.size() - 1).getIntValue("cid"));
            d.put("modifyTimes", room.modifyTimes);
            return d;
        });
        reg("api_startFight", r -> {
            Room room = room(r);
            int uid = me(r).getIntValue("uid");
            int start = r.intParam("start", 0) == 1 ? 1 : 0;
            room.starts.put(uid, start);
            JSONObject d = StubServer.data();
            d.put("uid", uid);
            d.put("start", start);
            d.put("startc", start == 1 ? "已准备" : "未准备");
            d.put("waitMills", 3000);
            return d;
        });
        reg("api_confirmFightStart", r -> {
            Room room = room(r);
            JSONObject d = StubServer.data();
            if (allStart(room)) {
                if (room.qs == null) {
                    room.qs = pick(room.subjectId, room.questionNum);
                    room.round.clear();
                    room.settled = false;
                    room.fstatus = 1;
                }
                d.put("allStart", 1);
                d.put("userList", fightUsers(room));
                d.put("waitMills", 500);
            } else {
                d.put("allStart", 0);
                d.put("waitMills", 3000);
            }
            return d;
        });
        reg("api_listQuestionFight", r -> {
            JSONObject u = me(r);
            Room room = room(r);
            if (room.qs == null) {
                throw new StubServer.Refusal(2, "比赛尚未开始");
            }
            Session s = room.round.get(u.getIntValue("uid"));
            if (s == null) {
                pay(u, "redAmount", room.signFee);
                s = session("fight", u, room.qs);
                s.room = room;
                room.round.put(u.getIntValue("uid"), s);
            }
            JSONObject d = question(s);
            d.put("nowRedAmount", u.getIntValue("redAmount"));
            return d;
        });
        reg("api_leaveFight", r -> {
            Room room = room(r);
            room.starts.remove(me(r).getIntValue("uid"));
            if (room.starts.isEmpty()) {
                room.fstatus = 0;
                room.qs = null;
            }
            return StubServer.data();
        });
        reg("api_saveFightChat", r -> {
            JSONObject u = me(r);
            Room room = room(r);
            JSONObject c = person(u.getIntValue("uid"));
            c.remove("signature");
            c.put("cid", ++seq);
            c.put("content", r.param("content"));
            room.chats.add(c);
            JSONObject d = StubServer.data();
            d.put("cid", c.getIntValue("cid"));
            return d;
        });
        reg("api_listFightChat", r -> {
            Room room = room(r);
            int maxId = r.intParam("maxId", 0);
            JSONArray list = new JSONArray();
            for (JSONObject c : room.chats) {
                if (c.getIntValue("cid") > maxId) {
                    list.add(0, c.clone());
                }
            }
            JSONObject d = StubServer.data();
            d.put("chatList", list);
            d.put("maxId", room.chats.isEmpty() ? maxId : Math.max(maxId, room.chats.get(room.chats.size() - 1).getIntValue("cid")));
            return d;
        });
        reg("api_modifyFight", r -> {
            JSONObject u = me(r);
            Room room = room(r);
            pay(u, "redAmount", FIGHT_MODIFY_FEE);
            room.type = r.intParam("fightType", room.type) == 2 ? 2 : 1;
            room.subjectId = subject(r.intParam("subjectId", room.subjectId));
            room.questionNum = r.intParam("questionNum", room.questionNum);
            room.modifyTimes++;
            JSONObject d = StubServer.data();
            d.put("nowRedAmount", u.getIntValue("redAmount"));
            return d;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static void reg(String name, StubServer.Api api) {
        StubServer.register(name, r -> {
            synchronized (LOCK) {
                return api.answer(r);
            }
        });
    }

    private static void seed() {
        String[][] rooms = {{"诗词擂台", "1", "1", "5", "10"}, {"宋词雅集", "2", "2", "5", "20"},
                {"论语学堂", "1", "3", "10", "10"}, {"成语大会", "2", "4", "5", "50"}, {"文豪争霸", "1", "0", "10", "100"}};
        for (int i = 0; i < rooms.length; i++) {
            Room room = new Room();
            room.fid = i + 1;
            room.name = rooms[i][0];
            room.type = Integer.parseInt(rooms[i][1]);
            room.subjectId = Integer.parseInt(rooms[i][2]);
            room.questionNum = Integer.parseInt(rooms[i][3]);
            room.signFee = Integer.parseInt(rooms[i][4]);
            ROOMS.put(room.fid, room);
        }
        for (int i = 0; i < 2; i++) {
            Challenge c = new Challenge();
            c.cid = ++seq;
            c.creatorUid = 10001;
            c.creatorNick = "子曰小助手";
            c.roomName = i == 0 ? "每日诗词挑战" : "论语红包赛";
            c.enterPwd = "";
            c.subjectId = i == 0 ? 1 : 3;
            c.maxNum = 10;
            c.questionNum = 5;
            c.signFee = i == 0 ? 20 : 50;
            c.awardType = i + 1;
            c.finishAt = System.currentTimeMillis() + 24 * 3600000L;
            CHALLENGES.add(c);
        }
        // A returning user who owns a literatis item and has invited one friend.
        JSONObject back = newUser(20000010, "13900000010");
        back.put("recId", "210010");
        BY_MOBILE.put("13900000010", back);
        mine(back).novice = false;
        mine(back).items.add(1);
        newUser(20000011, "13900000011").put("ownerRecId", "210010");
    }

    private static JSONObject newUser(int uid, String mobile) {
        JSONObject u = new JSONObject();
        u.put("uid", uid);
        u.put("mobile", mobile);
        u.put("loginType", 1);
        u.put("nick", "用户" + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : String.valueOf(uid % 10000)));
        u.put("signature", "这个人很懒，什么都没写");
        u.put("avatar", "");
        u.put("avatarOwner", "");
        u.put("sex", 1);
        u.put("diamAmount", 100);
        u.put("diamSum", 100);
        u.put("ticketNum", 10);
        u.put("redAmount", 100);
        u.put("redSum", 100);
        u.put("recId", "");
        u.put("rmbAmount", "0.00");
        BY_UID.put(uid, u);
        mine(u).novice = true;
        return u;
    }

    /** The user of the request's token; a token this server never gave gets a user of its own. */
    private static JSONObject me(StubServer.Request r) {
        JSONObject u = StubServer.user(r);
        if (u == null) {
            String token = r.token == null ? "token" : r.token;
            u = newUser(30000000 + (token.hashCode() & 0x7fffff), "");
            mine(u).novice = false;
            u.put("token", token);
            StubServer.users.put(token, u);
        }
        return u;
    }

    private static Mine mine(JSONObject u) {
        Mine m = MINE.computeIfAbsent(u.getIntValue("uid"), k -> new Mine());
        if (!m.day.equals(today())) {
            m.day = today();
            m.towerTimes = 0;
            m.dailySum = 0;
            m.dailyHour = -1;
            m.novice = false;
        }
        return m;
    }

    private static int add(JSONObject u, String field, int n) {
        u.put(field, u.getIntValue(field) + n);
        if (n > 0) {
            String sum = field.replace("Amount", "Sum");
            u.put(sum, u.getIntValue(sum) + n);
        }
        return u.getIntValue(field);
    }

    /** Takes n diamonds or red packets, refusing with the codes the program answers with a hunt guide. */
    private static void pay(JSONObject u, String field, int n) throws StubServer.Refusal {
        if (u.getIntValue(field) < n) {
            throw "diamAmount".equals(field) ? new StubServer.Refusal(111, "钻石不足") : new StubServer.Refusal(126, "红包不足");
        }
        u.put(field, u.getIntValue(field) - n);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static int millsToMidnight() {
        LocalDateTime now = LocalDateTime.now();
        return (int) ChronoUnit.MILLIS.between(now, LocalDate.now().plusDays(1).atStartOfDay());
    }

    /** uid, nick, avatar and signature of a user, for lists. */
    private static JSONObject person(int uid) {
        JSONObject u = BY_UID.get(uid);
        JSONObject e = new JSONObject();
        e.put("uid", uid);
        e.put("nick", u == null ? "子曰小助手" : u.getString("nick"));
        e.put("avatar", u == null ? "" : u.getString("avatar"));
        e.put("signature", u == null ? "" : u.getString("signature"));
        return e;
    }

    private static List<JSONObject> byScore(List<JSONObject> list) {
        List<JSONObject> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> Double.compare(b.getDoubleValue("score"), a.getDoubleValue("score")));
        return sorted;
    }

    private static int subject(int sid) {
        return sid < 0 || sid >= SUBJECTS.length ? 0 : sid;
    }

    // ---------------------------------------------------------------- start-up data

    private static JSONObject initData() {
        JSONObject text = new JSONObject();
        text.put("competitionRankNum", "每日前 3 名瓜分红包奖池");
        text.put("dailyAwardMax", "明日可领取的钻石已达上限");
        text.put("recommendGuideSetting", "3,2");
        text.put("recommendMissionGuideText", "完成邀请任务即可领取现金奖励");
        text.put("towerQuestionTimeout", "考官已离开，请重新进入文豪阁");
        text.put("userActiveSet", "3,1");
        JSONObject value = new JSONObject();
        Object[][] values = {{"minChallengeSignFee", 20}, {"maxChallengeSignFee", 500}, {"minChallengeQueNum", 5},
                {"maxChallengeQueNum", 20}, {"minChallengeUserNum", 2}, {"maxChallengeUserNum", 10},
                {"minChallengeEffMin", 10}, {"maxChallengeEffMin", 60}, {"minFightQueNum", 5}, {"maxFightQueNum", 20},
                {"homeBannerLoopTime", 3000}, {"questionWaitTime", 5}, {"questionWaitnTime", 600},
                {"towerQuestionTime", 30}, {"userOnlineSpan", 60}, {"ticketDailySend", TICKET_COST},
                {"fightModifyFee", FIGHT_MODIFY_FEE}, {"appDataMaxSavedMB", 300}, {"recommendMissionGuideSpan", 10},
                {"activeExtractMin", 100}, {"cashoutAdvice", 100}, {"huntAllWait", 6000}, {"huntDiamWait", 5000},
                {"huntRedWait", 8000}, {"huntTicketWait", 5000}, {"huntTreaBtnMarginTop", 1},
                {"huntTreaBtnTextSize", 15}, {"huntTreaWait", 8000}, {"silverWaitMills", 3000},
                {"autoHuntTypeResetProp", 50}};
        for (Object[] v : values) {
            value.put((String) v[0], v[1]);
        }
        JSONObject url = new JSONObject();
        url.put("manual", STATIC + "manual.html");
        url.put("privacy", STATIC + "privacy.html");
        url.put("useragreement", STATIC + "useragreement.html");
        url.put("defAvatar", "");
        url.put("prefixUserAvatar", "http://api.example:8080/avatar/");
        url.put("silverSvga", STATIC + "silver.svga");
        url.put("channelDownload", "http://api.example:8080/apk/");
        url.put("homeBanner", "文学道具," + STATIC + "manual.html#wxdj");
        JSONObject d = StubServer.data();
        d.put("textInfo", text);
        d.put("valueInfo", value);
        d.put("urlInfo", url);
        return d;
    }

    private static JSONObject adSet() {
        JSONObject d = StubServer.data();
        d.put("ad_switch", adScene("1", null));
        d.put("gdt_app_id", adScene("1110000000", null));
        JSONObject csj = new JSONObject();
        csj.put("csj_ad_id", "5000000");
        d.put("csj_app_id", csj);
        String[] scenes = {"kp", "wakeup", "hunt_jlsp", "hunt_ys", "hunt_ysv", "hunt_ysr", "hunt_cp", "hunt_ban",
                "ad_ys_ban", "mine_ban", "home_ban", "cashout_set_ban", "cashout_ban", "record_list_ban",
                "competition_rank_ban", "cashout_result_ysv", "competition_urank_ysv", "active_extract_ysv",
                "tower_ysr", "daily_ysr", "recommend_ban"};
        for (int i = 0; i < scenes.length; i++) {
            String ext = scenes[i].equals("wakeup") ? "300,20" : scenes[i].equals("hunt_cp") ? "600,400"
                    : scenes[i].endsWith("_ban") ? "30" : null;
            d.put(scenes[i], adScene(String.valueOf(9000000 + i), ext));
        }
        // The hunt's reward video is served by the other network.
        d.getJSONObject("hunt_jlsp").put("gdt_prop", 0);
        d.getJSONObject("hunt_jlsp").put("csj_prop", 100);
        return d;
    }

    private static JSONObject adScene(String gdtId, String ext) {
        JSONObject o = new JSONObject();
        o.put("gdt_prop", 100);
        o.put("csj_prop", 0);
        o.put("gdt_ad_id", gdtId);
        o.put("csj_ad_id", "9" + gdtId);
        if (ext != null) {
            o.put("ad_ext1", ext);
        }
        return o;
    }

    private static JSONObject userData(StubServer.Request r) {
        JSONObject u = me(r);
        Mine m = mine(u);
        JSONObject tower = new JSONObject();
        tower.put("enterTimes", m.towerTimes);
        tower.put("nextDiamNum", towerCost(m));
        tower.put("litItemOwnerText", ownerText(m));
        tower.put("litCheckText1", "查看李白出现时间（1红包）");
        tower.put("litCheckFee1", 1);
        tower.put("litCheckPos1", 3);
        tower.put("litCheckText2", "查看孔子出现时间（1红包）");
        tower.put("litCheckFee2", 1);
        tower.put("litCheckPos2", 12);
        JSONObject competition = new JSONObject();
        competition.put("firstCompetition", today().equals(m.competedDay) ? 0 : 1);
        competition.put("competitionRedNum", COMPETITION_RED);
        JSONObject info = new JSONObject();
        info.put("ownerNick", u.getString("ownerNick") == null ? "" : u.getString("ownerNick"));
        info.put("ownerAvatar", u.getString("ownerAvatar") == null ? "" : u.getString("ownerAvatar"));
        info.put("isNovice", m.novice ? 1 : 0);
        info.put("huntRedVideoProp", 50);
        JSONObject active = new JSONObject();
        active.put("title", "邀请有礼");
        active.put("content", "邀请好友一起答题，每天都能领取红包。");
        active.put("buttonText", "去邀请");
        JSONArray banners = new JSONArray();
        String[][] bs = {{"1", "2", "com.welvivel.zywd.view.DailyActivity"}, {"2", "2", "com.welvivel.zywd.view.CompetitionActivity"},
                {"3", "1", "用户手册," + STATIC + "manual.html"}};
        for (String[] b : bs) {
            JSONObject o = new JSONObject();
            o.put("bid", Integer.parseInt(b[0]));
            o.put("scene", 1);
            o.put("pic_url", "");
            o.put("jump_type", Integer.parseInt(b[1]));
            o.put("jump_target", b[2]);
            o.put("package_name", "");
            o.put("save_name", "");
            banners.add(o);
        }
        JSONObject d = StubServer.data();
        d.put("towerInfo", tower);
        d.put("competitionInfo", competition);
        d.put("userInfo", info);
        d.put("activeInfo", active);
        d.put("hCode", "h" + u.getIntValue("uid"));
        d.put("eCode", "");
        d.put("bannerList", banners);
        d.put("recommendMissionGuide", 0);
        d.put("contactQQ", "800012345");
        d.put("nowDiamAmount", u.getIntValue("diamAmount"));
        d.put("nowRedAmount", u.getIntValue("redAmount"));
        d.put("nowRmbAmount", u.getString("rmbAmount"));
        d.put("doubleAdProp", 0);
        return d;
    }

    // ---------------------------------------------------------------- home and tower

    private static int missionCanGot(JSONObject u) {
        String recId = u.getString("recId");
        int fens = 0;
        if (recId != null && !recId.isEmpty()) {
            for (JSONObject o : BY_UID.values()) {
                if (recId.equals(o.getString("ownerRecId"))) {
                    fens++;
                }
            }
        }
        int n = 0;
        while (n < 3 && fens >= MISSION_FENS[n]) {
            n++;
        }
        return n;
    }

    private static int towerCost(Mine m) {
        return 10 + 5 * m.towerTimes;
    }

    private static JSONArray gainList(Mine m) {
        JSONArray list = new JSONArray();
        for (int id : m.items) {
            JSONObject o = new JSONObject();
            o.put("item_id", id);
            o.put("item_icon", "");
            list.add(o);
        }
        return list;
    }

    private static String ownerText(Mine m) {
        if (m.items.isEmpty()) {
            return "暂无文学道具，答对文豪阁考官的全部题目即可获得";
        }
        StringBuilder sb = new StringBuilder();
        for (int id : m.items) {
            sb.append(sb.length() == 0 ? "" : "\n").append("已拥有【").append(EXAMINERS[id - 1][4]).append("】，点击道具可重置文豪阁挑战费用");
        }
        return sb.toString();
    }

    private static Object[] examiner(String pos) {
        for (Object[] e : EXAMINERS) {
            if (String.valueOf(e[0]).equals(pos)) {
                return e;
            }
        }
        return null;
    }

    private static JSONObject appear(Object[] e, int times) {
        LocalDateTime t = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        while (!t.isAfter(LocalDateTime.now())) {
            t = t.plusMinutes(10);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times; i++) {
            LocalDateTime at = t.plusMinutes((long) i * (10 + 5 * (Integer) e[2]));
            sb.append(i == 0 ? "" : "、").append(String.format("%02d:%02d", at.getHour(), at.getMinute()));
        }
        JSONObject d = StubServer.data();
        d.put("appearDesc", "考官【" + e[1] + "】将于 " + sb + " 出现在 " + e[0] + " 号位");
        return d;
    }

    // ---------------------------------------------------------------- questions and answers

    private static List<String[]> pick(int sid, int n) {
        List<String[]> pool = new ArrayList<>();
        for (int i = 0; i < BANK.length; i++) {
            if (sid == 0 || BANK[i][0].equals(String.valueOf(sid))) {
                pool.add(BANK[i]);
            }
        }
        List<String[]> qs = new ArrayList<>();
        int start = ++seq;
        for (int i = 0; i < Math.max(1, n); i++) {
            qs.add(pool.get((start + i) % pool.size()));
        }
        return qs;
    }

    private static Session session(String mode, JSONObject u, List<String[]> qs) {
        Session s = new Session();
        s.ci = ++seq;
        s.mode = mode;
        s.user = u;
        s.qs = qs;
        SESSIONS.put(s.ci, s);
        return s;
    }

    private static Session session(StubServer.Request r) throws StubServer.Refusal {
        Session s = SESSIONS.get(r.intParam("cacheIndex", 0));
        if (s == null) {
            throw new StubServer.Refusal(2, "答题已失效，请重新进入");
        }
        return s;
    }

    /** The served question's data: ci, questionIndex, questionSize and question. */
    private static JSONObject question(Session s) {
        String[] q = s.qs.get(s.index);
        int qid = 1001 + Arrays.asList(BANK).indexOf(q);
        JSONArray its = new JSONArray();
        for (int i = 0; i < 4; i++) {
            its.add(q[3 + (i + qid) % 4]);
        }
        JSONObject question = new JSONObject();
        question.put("qid", qid);
        question.put("qType", 1);
        question.put("doName", q[1]);
        question.put("subName", SUBJECTS[Integer.parseInt(q[0])]);
        question.put("cont", q[2]);
        question.put("its", its);
        question.put("tmLim", TM_LIM);
        s.servedAt = System.currentTimeMillis();
        JSONObject d = StubServer.data();
        d.put("ci", s.ci);
        d.put("questionIndex", s.index + 1);
        d.put("questionSize", s.qs.size());
        d.put("question", question);
        return d;
    }

    private static double score(Session s) {
        return s.rightNum * 10 + Math.round(s.timeScore * 10) / 10.0;
    }

    private static JSONObject answer(Session s, String answer, boolean over) {
        String key = s.qs.get(s.index)[3];
        long used = System.currentTimeMillis() - s.servedAt;
        boolean overTime = over || used > TM_LIM + 2000;
        used = overTime ? TM_LIM : Math.min(used, TM_LIM);
        boolean right = !overTime && key.equals(answer);
        if (right) {
            s.rightNum++;
            s.timeScore += (TM_LIM - used) / 1000.0;
        }
        s.totTime += used;
        boolean end = s.index + 1 >= s.qs.size();
        JSONObject d = StubServer.data();
        d.put("overTime", overTime ? 1 : 0);
        d.put("right", right ? 1 : 0);
        d.put("key", key);
        d.put("end", end ? 1 : 0);
        d.put("rightNum", s.rightNum);
        d.put("totAnswerTime", (int) s.totTime);
        d.put("timeLeft", (int) (TM_LIM - used));
        d.put("rightScore", s.rightNum * 10);
        d.put("timeScore", String.format("%.1f", s.timeScore));
        d.put("finalScore", String.format("%.1f", score(s)));
        JSONObject result = new JSONObject();
        result.put("uid", s.user.getIntValue("uid"));
        result.put("score", score(s));
        if ("tower".equals(s.mode)) {
            towerEnd(s, d, end);
        } else if ("challenge".equals(s.mode)) {
            if (end) {
                s.challenge.results.add(result);
            }
            d.put("ranking", String.valueOf(rank(s.challenge.results, score(s))));
        } else if ("competition".equals(s.mode)) {
            List<JSONObject> day = competition(0);
            if (end) {
                day.add(result);
            }
            d.put("ranking", rank(day, score(s)));
        } else if ("fight".equals(s.mode)) {
            if (!right && !end && s.room.type == 2) {
                s.eliminate = true;
            }
            if (end) {
                d.put("waitMills", 2000);
            }
            int n = 1;
            for (Session o : s.room.round.values()) {
                n += score(o) > score(s) ? 1 : 0;
            }
            d.put("ranking", n);
        }
        return d;
    }

    private static int rank(List<JSONObject> results, double score) {
        int n = 1;
        for (JSONObject o : results) {
            if (o.getDoubleValue("score") > score) {
                n++;
            }
        }
        return n;
    }

    /** The tower's award fields; on the last question the award is paid and an item may be gained. */
    private static void towerEnd(Session s, JSONObject d, boolean end) {
        JSONObject u = s.user;
        Mine m = mine(u);
        int size = s.qs.size();
        int level = (Integer) s.examiner[2];
        int type = 0;
        int num = 0;
        if (end && s.rightNum == size) {
            type = 2;
            num = 5 * level;
        } else if (end && s.rightNum > 0) {
            type = 1;
            num = 2 * s.rightNum;
        }
        if (type > 0) {
            add(u, type == 1 ? "diamAmount" : "redAmount", num);
        }
        d.put("awardType", type);
        d.put("awardName", type == 2 ? "红包" : type == 1 ? "钻石" : "无");
        d.put("awardNum", num);
        d.put("rightRate", end ? (double) s.rightNum / size : 0.0);
        d.put("nowDiamAmount", u.getIntValue("diamAmount"));
        d.put("nowRedAmount", u.getIntValue("redAmount"));
        int itemId = Arrays.asList(EXAMINERS).indexOf(s.examiner) + 1;
        if (type == 2 && !m.items.contains(itemId)) {
            m.items.add(itemId);
            JSONObject item = new JSONObject();
            item.put("title", "获得文学道具");
            item.put("content", "恭喜获得【" + s.examiner[4] + "】，可在首页点击道具领取奖励。");
            d.put("itemInfo", item);
            d.put("gainList", gainList(m));
        }
        d.put("litItemOwnerText", ownerText(m));
    }

    // ---------------------------------------------------------------- challenges and ranked matches

    private static Challenge challenge(int cid) throws StubServer.Refusal {
        for (Challenge c : CHALLENGES) {
            if (c.cid == cid) {
                return c;
            }
        }
        throw new StubServer.Refusal(2, "比赛不存在");
    }

    /** Open challenges (user null), or the user's own and joined ones; 10 a page, newest first. */
    private static JSONObject challengePage(StubServer.Request r, JSONObject user) {
        int lastId = r.intParam("lastId", 0);
        List<Challenge> list = new ArrayList<>();
        for (int i = CHALLENGES.size() - 1; i >= 0; i--) {
            Challenge c = CHALLENGES.get(i);
            boolean mine = user != null && c.joined.contains(user.getIntValue("uid"));
            if ((lastId == 0 || c.cid < lastId) && (user == null ? System.currentTimeMillis() < c.finishAt : mine)) {
                list.add(c);
            }
        }
        JSONArray page = new JSONArray();
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm");
        for (Challenge c : list.subList(0, Math.min(10, list.size()))) {
            String fee = c.signFee + (c.awardType == 1 ? "钻石" : "红包");
            JSONObject o = new JSONObject();
            o.put("cid", c.cid);
            o.put("uid", c.creatorUid);
            o.put("nick", c.creatorNick);
            o.put("room_name", c.roomName);
            o.put("enter_pwd", c.enterPwd);
            o.put("sign_fee", c.signFee);
            o.put("sign_feec", fee);
            o.put("award_type", c.awardType);
            o.put("subject_id", c.subjectId);
            o.put("subject_name", SUBJECTS[c.subjectId]);
            o.put("question_num", c.questionNum);
            o.put("question_numc", c.questionNum + "题");
            o.put("signed_numc", "已报名 " + c.joined.size() + "/" + c.maxNum);
            o.put("stamp_finish", fmt.format(new Date(c.finishAt)) + " 结束");
            page.add(o);
        }
        JSONObject d = StubServer.data();
        d.put("challengeList", page);
        d.put("hasMore", list.size() > 10 ? 1 : 0);
        d.put("lastId", page.isEmpty() ? lastId : page.getJSONObject(page.size() - 1).getIntValue("cid"));
        return d;
    }

    private static List<JSONObject> competition(int offDays) {
        return COMPETITION.computeIfAbsent(LocalDate.now().plusDays(offDays).toString(), k -> new ArrayList<>());
    }

    private static int redAward(int rank) {
        return rank == 1 ? COMPETITION_RED / 2 : rank == 2 ? COMPETITION_RED * 3 / 10 : rank == 3 ? COMPETITION_RED / 5 : 0;
    }

    // ---------------------------------------------------------------- PK rooms

    private static Room room(StubServer.Request r) throws StubServer.Refusal {
        Room room = ROOMS.get(r.intParam("fid", 0));
        if (room == null) {
            throw new StubServer.Refusal(2, "房间不存在");
        }
        return room;
    }

    private static String typeName(int type) {
        return type == 2 ? "复活赛" : "排名赛";
    }

    private static JSONObject fightJo(Room room) {
        JSONObject o = new JSONObject();
        o.put("fid", room.fid);
        o.put("roomName", room.name);
        o.put("fstatus", room.fstatus);
        o.put("fstatusc", room.fstatus == 1 ? "比赛中" : "等待中 " + room.starts.size() + "人");
        o.put("fight_type", room.type);
        o.put("fight_typec", typeName(room.type));
        o.put("subject_id", room.subjectId);
        o.put("subject_name", SUBJECTS[room.subjectId]);
        o.put("question_num", room.questionNum);
        o.put("sign_fee", room.signFee);
        return o;
    }

    private static JSONArray fightUsers(Room room) {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, Integer> e : room.starts.entrySet()) {
            JSONObject o = person(e.getKey());
            o.remove("signature");
            o.put("start", e.getValue());
            o.put("startc", e.getValue() == 1 ? "已准备" : "未准备");
            list.add(o);
        }
        return list;
    }

    private static boolean allStart(Room room) {
        return !room.starts.isEmpty() && !room.starts.containsValue(0);
    }

    private static boolean allOut(Room room) {
        for (Session s : room.round.values()) {
            if (!s.spectator) {
                return false;
            }
        }
        return !room.round.isEmpty();
    }

    /** The round's players by score; with award, the best player still in takes the sign fees once. */
    private static JSONArray fightRank(Room room, boolean award) {
        List<Session> list = new ArrayList<>(room.round.values());
        list.sort((a, b) -> Double.compare(score(b), score(a)));
        Session winner = null;
        for (Session s : list) {
            if (!s.spectator) {
                winner = s;
                break;
            }
        }
        int pool = room.signFee * list.size();
        if (award && !room.settled && winner != null) {
            room.settled = true;
            add(winner.user, "redAmount", pool);
        }
        JSONArray rank = new JSONArray();
        for (Session s : list) {
            JSONObject o = person(s.user.getIntValue("uid"));
            o.remove("signature");
            o.put("score", score(s));
            o.put("awardNum", String.valueOf(award && s == winner ? pool : 0));
            rank.add(o);
        }
        return rank;
    }
}
