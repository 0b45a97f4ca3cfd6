/*
 * Stand-in for the app's server, its money part: ads stats, treasure hunt and silver keys, recharge
 * orders (always answered unpaid), promotion (fans, inviter, recommend apk), cash-out, the record
 * lists, the recommend id and the error log upload.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyApi {

    /** The error logs received by cache/uploadErrorLog, each {info, log}. */
    public static final List<JSONObject> errorLogs = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** The ad codes of the ad show and click stats received, in order. */
    public static final List<String> adStatCodes = Collections.synchronizedList(new ArrayList<String>());

    /** What a logged-in user has besides the user_base fields, by token. */
    static class State {
        int silverKeys = 3;
        int fensActive = 120;
        int extracted = 0;
        String apkFile = "";
        final Map<String, List<JSONObject>> records = new HashMap<>();
        final List<JSONObject> cashouts = new ArrayList<>();
    }

    private static final Map<String, State> STATES = new HashMap<>();
    private static int seq = 1000;
    private static int huntTurn = 0;
    /** Red exchanges {eid, red_num}, red_num / 100 yuan each. */
    private static final int[][] RED_EX = {{1, 30}, {2, 100}, {3, 500}, {4, 2000}};
    /** Cash exchanges {eid, rmb_num, quality_need}. */
    private static final int[][] RMB_EX = {{11, 1, 0}, {12, 10, 2}, {13, 50, 10}};
    private static final String PAY_KEY = "<PAY_DES_KEY>";

    static void register() {
        reg("api_adClickStat106", r -> adStat(r));
        reg("api_adShowStat106", r -> adStat(r));
        reg("api_getSilverKeyNum", r -> {
            JSONObject d = StubServer.data();
            d.put("silverKeyNum", state(r).silverKeys);
            d.put("userAdProp", 100);
            return d;
        });
        reg("api_fastHunt", r -> {
            State s = state(r);
            JSONObject u = user(r);
            if (s.silverKeys < 1) {
                throw new StubServer.Refusal(133, "白银钥匙不足");
            }
            s.silverKeys--;
            record(s, "silver", "开启神秘宝箱", -1, s.silverKeys);
            JSONObject d = fastHuntAward();
            add(u, "redAmount", 10);
            add(u, "diamAmount", 30);
            add(u, "ticketNum", 1);
            record(s, "red", "神秘宝箱", 10, u.getIntValue("redAmount"));
            record(s, "diam", "神秘宝箱", 30, u.getIntValue("diamAmount"));
            d.put("nowSilverNum", s.silverKeys);
            d.put("nowRedAmount", u.getIntValue("redAmount"));
            d.put("nowDiamAmount", u.getIntValue("diamAmount"));
            d.put("nowTicketNum", u.getIntValue("ticketNum"));
            return d;
        });
        reg("api_fastHuntExperience", r -> fastHuntAward());
        reg("api_dailyHunt106", r -> {
            State s = state(r);
            JSONObject u = user(r);
            int type = r.intParam("huntType", 1);
            if (type < 1 || type > 3) {
                type = huntTurn++ % 3 + 1;
            }
            JSONObject d = StubServer.data();
            d.put("right", 1);
            d.put("nInfo", "h" + System.currentTimeMillis());
            d.put("huntType", type);
            d.put("millsLeft", 0L);
            if (type == 1) {
                d.put("huntNum", 5);
                d.put("nowDiamAmount", add(u, "diamAmount", 5));
                record(s, "diam", "寻宝", 5, u.getIntValue("diamAmount"));
            } else if (type == 2) {
                d.put("huntNum", 2);
                d.put("nowRedAmount", add(u, "redAmount", 2));
                record(s, "red", "寻宝", 2, u.getIntValue("redAmount"));
            } else {
                d.put("huntNum", 1);
                d.put("nowTicketNum", add(u, "ticketNum", 1));
            }
            return d;
        });

        reg("api_listRecharge", r -> {
            JSONArray list = new JSONArray();
            int[][] goods = {{1, 1, 100}, {2, 5, 450}, {3, 10, 800}};
            for (int[] g : goods) {
                JSONObject it = new JSONObject();
                it.put("rid", g[0]);
                it.put("goods_name", "白银钥匙");
                it.put("goods_num", g[1]);
                it.put("num_show", "x" + g[1]);
                it.put("price_show", "¥" + BigDecimal.valueOf(g[2], 2));
                it.put("fight_type", g[0] == 3 ? 2 : 1);
                list.add(it);
            }
            JSONObject d = StubServer.data();
            d.put("rechargeList", list);
            return d;
        });
        reg("api_listPayMode", r -> {
            JSONArray list = new JSONArray();
            list.add(payMode(1, 1, "微信支付"));
            list.add(payMode(2, 2, "支付宝支付"));
            JSONObject d = StubServer.data();
            d.put("accountList", list);
            return d;
        });
        reg("api_czcaYd", r -> {
            String no = "A" + System.currentTimeMillis();
            JSONObject order = new JSONObject();
            order.put("orderInfo", "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22" + no
                    + "%22%2C%22subject%22%3A%22%E7%99%BD%E9%93%B6%E9%92%A5%E5%8C%99%22%7D"
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0&sign=stub");
            return signed(order);
        });
        reg("api_czcwYd", r -> {
            JSONObject order = new JSONObject();
            order.put("app_id", "YOUR_WECHAT_APP_ID");
            order.put("mch_id", "1230000109");
            order.put("prepay_id", "wx" + System.currentTimeMillis());
            order.put("app_key", "stubappkey0000000000000000000000");
            order.put("out_trade_no", "W" + System.currentTimeMillis());
            return signed(order);
        });
        // Verification: the order is never paid here.
        reg("api_czcaYz", r -> {
            throw new StubServer.Refusal(2, "订单未支付");
        });
        reg("api_czcwYz", r -> {
            throw new StubServer.Refusal(2, "订单未支付");
        });

        reg("api_listFens", r -> {
            State s = state(r);
            List<JSONObject> fens = fens(r);
            JSONObject info = new JSONObject();
            info.put("fens_active", s.fensActive);
            info.put("redRecommendc", "" + s.extracted);
            info.put("fens_num", fens.size());
            info.put("todayFensActive", 15);
            JSONObject d = StubServer.data();
            d.put("recommendInfo", info);
            d.put("fensList", new JSONArray(new ArrayList<Object>(fens)));
            d.put("hasMore", 0);
            d.put("lastId", fens.get(fens.size() - 1).getIntValue("id"));
            return d;
        });
        reg("api_activeExtract", r -> {
            State s = state(r);
            JSONObject u = user(r);
            if (s.fensActive < 1) {
                throw new StubServer.Refusal(2, "暂无可提取收益");
            }
            int n = s.fensActive;
            s.fensActive = 0;
            s.extracted += n;
            add(u, "redAmount", n);
            record(s, "active", "提取收益", -n, 0);
            record(s, "red", "推广收益提取", n, u.getIntValue("redAmount"));
            JSONObject d = StubServer.data();
            d.put("nowRedAmount", u.getIntValue("redAmount"));
            d.put("nowRedAmountc", "已提取 " + n + " 红包");
            d.put("nowFensActive", 0);
            return d;
        });
        reg("api_hasRecommendApk", r -> {
            JSONObject d = StubServer.data();
            d.put("fileName", state(r).apkFile);
            return d;
        });
        reg("api_createRecommendApk", r -> {
            State s = state(r);
            JSONObject u = user(r);
            s.apkFile = "zywd_" + (empty(u.getString("recId")) ? u.getIntValue("uid") : u.getString("recId")) + ".apk";
            JSONObject d = StubServer.data();
            d.put("fileName", s.apkFile);
            return d;
        });
        reg("api_getRecommendUser", r -> {
            JSONObject owner = owner(r.param("recId"));
            JSONObject d = StubServer.data();
            d.put("nick", owner.getString("nick"));
            d.put("avatar", owner.getString("avatar"));
            return d;
        });
        reg("api_setRecommendId", r -> {
            JSONObject u = user(r);
            String recId = r.param("recId");
            JSONObject owner = owner(recId);
            u.put("ownerRecId", recId);
            u.put("ownerNick", owner.getString("nick"));
            u.put("ownerAvatar", owner.getString("avatar"));
            for (Map.Entry<String, JSONObject> e : StubServer.users.entrySet()) {
                if (recId.equals(e.getValue().getString("recId"))) {
                    State os = STATES.get(e.getKey());
                    if (os != null) {
                        record(os, "quality", "新增粉丝 " + u.getString("nick"), 1, fensOf(recId) + 2);
                    }
                }
            }
            JSONObject d = StubServer.data();
            d.put("ownerNick", u.getString("ownerNick"));
            d.put("ownerAvatar", u.getString("ownerAvatar"));
            return d;
        });
        reg("api_createRecId", r -> {
            JSONObject u = user(r);
            String recId = u.getString("recId");
            if (empty(recId) || recId.startsWith("t")) {
                recId = String.valueOf(200000 + ++seq);
                u.put("recId", recId);
            }
            JSONObject d = StubServer.data();
            d.put("recId", recId);
            return d;
        });

        reg("api_listRedExchange", r -> {
            JSONArray list = new JSONArray();
            for (int[] e : RED_EX) {
                list.add(exchange(e[0], e[1] + "红包 兑换 " + yuan(e[1]), yuan(e[1])));
                list.getJSONObject(list.size() - 1).put("red_num", e[1]);
            }
            JSONObject d = StubServer.data();
            d.put("exchangeList", list);
            d.put("userAdProp", 100);
            d.put("lastInstallApp", "");
            return d;
        });
        reg("api_listRmbExchange", r -> {
            JSONArray list = new JSONArray();
            for (int[] e : RMB_EX) {
                JSONObject it = exchange(e[0], "余额 " + e[1] + "元 提现", e[1] + ".00元");
                it.put("rmb_num", e[1]);
                it.put("quality_need", e[2]);
                list.add(it);
            }
            int quality = fens(r).size();
            JSONObject d = StubServer.data();
            d.put("exchangeList", list);
            d.put("nowQuality", quality);
            d.put("nowRmbAmount", rmb(user(r)).intValue());
            d.put("nowQualityText", "当前推广评分: " + quality);
            d.put("nowDivideScale", "分成比例: 10%");
            d.put("userAdProp", 100);
            d.put("lastInstallApp", "");
            return d;
        });
        reg("api_cashout", r -> {
            State s = state(r);
            JSONObject u = user(r);
            int[] ex = find(RED_EX, r.intParam("eid", 0));
            if (u.getIntValue("redAmount") < ex[1]) {
                throw new StubServer.Refusal(126, "红包不足");
            }
            add(u, "redAmount", -ex[1]);
            record(s, "red", "红包提现", -ex[1], u.getIntValue("redAmount"));
            JSONObject d = cashout(s, yuan(ex[1]));
            d.put("nowRedAmount", u.getIntValue("redAmount"));
            return d;
        });
        reg("api_cashoutRmb", r -> {
            State s = state(r);
            JSONObject u = user(r);
            int[] ex = find(RMB_EX, r.intParam("eid", 0));
            if (fens(r).size() < ex[2]) {
                throw new StubServer.Refusal(2, "推广评分不足");
            }
            BigDecimal left = rmb(u).subtract(BigDecimal.valueOf(ex[1]));
            if (left.signum() < 0) {
                throw new StubServer.Refusal(2, "余额不足");
            }
            u.put("rmbAmount", left.toPlainString());
            record(s, "rmb", "余额提现", -ex[1], left.toPlainString());
            JSONObject d = cashout(s, ex[1] + ".00元");
            d.put("nowRedAmount", u.getIntValue("redAmount"));
            d.put("nowRmbAmount", left.toPlainString());
            return d;
        });
        reg("api_listCashout", r -> page(state(r).cashouts, r.intParam("lastId", 0), "cashoutList"));

        reg("api_listRecordDiam", r -> {
            JSONObject d = records(r, "diam", "diamList");
            d.put("nowDiamAmount", user(r).getIntValue("diamAmount"));
            return d;
        });
        reg("api_listRecordRed", r -> {
            JSONObject d = records(r, "red", "redList");
            d.put("nowRedAmount", user(r).getIntValue("redAmount"));
            return d;
        });
        reg("api_listRecordQuality", r -> {
            JSONObject d = records(r, "quality", "qualityList");
            d.put("nowRedAmount", user(r).getIntValue("redAmount"));
            return d;
        });
        reg("api_listRecordRmb", r -> {
            JSONObject d = records(r, "rmb", "rmbList");
            d.put("nowRmbAmount", rmb(user(r)).toPlainString());
            return d;
        });
        reg("api_listRecordSilver", r -> records(r, "silver", "silverList"));
        reg("api_listRecordActive", r -> records(r, "active", "activeList"));

        reg("uploadErrorLog", r -> {
            JSONObject log = new JSONObject();
            log.put("info", r.param("info"));
            log.put("log", r.param("log"));
            errorLogs.add(log);
            return StubServer.data();
        });
    }

    /** Registers an API that runs under one lock, since the state is shared. */
    private static void reg(String name, StubServer.Api api) {
        StubServer.register(name, r -> {
            synchronized (MoneyApi.class) {
                return api.answer(r);
            }
        });
    }

    /** The logged-in user, or a fresh one with zero balances. */
    private static JSONObject user(StubServer.Request r) {
        JSONObject u = StubServer.user(r);
        return u != null ? u : new JSONObject();
    }

    private static State state(StubServer.Request r) {
        if (StubServer.user(r) == null) {
            return new State();
        }
        State s = STATES.get(r.token);
        if (s == null) {
            s = new State();
            STATES.put(r.token, s);
        }
        return s;
    }

    /** Adds to an integer balance (and its running sum for gains) and returns the new balance. */
    private static int add(JSONObject u, String field, int n) {
        int now = u.getIntValue(field) + n;
        u.put(field, now);
        if (n > 0 && !"ticketNum".equals(field)) {
            String sum = field.replace("Amount", "Sum");
            u.put(sum, u.getIntValue(sum) + n);
        }
        return now;
    }

    private static BigDecimal rmb(JSONObject u) {
        BigDecimal v = u.getBigDecimal("rmbAmount");
        return (v == null ? BigDecimal.ZERO : v).setScale(2, RoundingMode.DOWN);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String yuan(int red) {
        return BigDecimal.valueOf(red, 2) + "元";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONObject adStat(StubServer.Request r) {
        adStatCodes.add(r.param("adCode"));
        JSONObject d = StubServer.data();
        d.put("aName", "ad" + System.currentTimeMillis());
        return d;
    }

    private static JSONObject fastHuntAward() {
        JSONObject d = StubServer.data();
        d.put("redNum", 10);
        d.put("diamNum", 30);
        d.put("ticketNum", 1);
        return d;
    }

    private static JSONObject payMode(int aid, int type, String name) {
        JSONObject it = new JSONObject();
        it.put("aid", aid);
        it.put("account_type", type);
        it.put("account_name", name);
        return it;
    }

    /** The answer's data with dataSign: the order encrypted as the program decrypts it. */
    private static JSONObject signed(JSONObject order) throws Exception {
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(PAY_KEY.getBytes())),
                new IvParameterSpec(new byte[]{0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF}));
        JSONObject d = StubServer.data();
        d.put("dataSign", Base64.getEncoder().encodeToString(c.doFinal(order.toJSONString().getBytes(StandardCharsets.UTF_8))));
        return d;
    }

    /** Two standing fans, then the users who set this user's recId as their inviter. */
    private static List<JSONObject> fens(StubServer.Request r) {
        List<JSONObject> list = new ArrayList<>();
        list.add(fan(2, "小明", 80, 10));
        list.add(fan(1, "小红", 40, 5));
        String recId = user(r).getString("recId");
        if (!empty(recId)) {
            for (JSONObject u : StubServer.users.values()) {
                if (recId.equals(u.getString("ownerRecId"))) {
                    list.add(0, fan(100 + u.getIntValue("uid"), u.getString("nick"), 0, 0));
                }
            }
        }
        return list;
    }

    private static int fensOf(String recId) {
        int n = 0;
        for (JSONObject u : StubServer.users.values()) {
            if (recId.equals(u.getString("ownerRecId"))) {
                n++;
            }
        }
        return n;
    }

    private static JSONObject fan(int id, String nick, int actives, int today) {
        JSONObject f = new JSONObject();
        f.put("id", id);
        f.put("nick", nick);
        f.put("activesc", "" + actives);
        f.put("today_activesc", "" + today);
        return f;
    }

    /** The logged-in user holding recId, or a stand-in inviter named after the code. */
    private static JSONObject owner(String recId) throws StubServer.Refusal {
        if (empty(recId)) {
            throw new StubServer.Refusal(2, "邀请码不存在");
        }
        for (JSONObject u : StubServer.users.values()) {
            if (recId.equals(u.getString("recId"))) {
                JSONObject o = new JSONObject();
                o.put("nick", u.getString("nick"));
                o.put("avatar", u.getString("avatar") == null ? "" : u.getString("avatar"));
                return o;
            }
        }
        JSONObject o = new JSONObject();
        o.put("nick", "用户" + recId);
        o.put("avatar", "");
        return o;
    }

    private static JSONObject exchange(int eid, String content, String cash) {
        JSONObject it = new JSONObject();
        it.put("eid", eid);
        it.put("content", content);
        it.put("cash_feec", cash);
        it.put("taxc", "手续费: 0.00元");
        it.put("time_desc", "提现申请提交后，预计24小时内到账");
        return it;
    }

    private static int[] find(int[][] list, int eid) throws StubServer.Refusal {
        for (int[] e : list) {
            if (e[0] == eid) {
                return e;
            }
        }
        throw new StubServer.Refusal(2, "兑换项不存在");
    }

    /** Lists the cash-out and answers the result page's texts. */
    private static JSONObject cashout(State s, String cash) {
        JSONObject c = new JSONObject();
        c.put("id", ++seq);
        c.put("cash_rmbc", cash);
        c.put("cash_taxc", "0.00元");
        c.put("time_create", now());
        c.put("statusMsg", "审核中");
        s.cashouts.add(c);
        JSONObject d = StubServer.data();
        d.put("cashDesc", "提现金额: " + cash);
        d.put("taxDesc", "手续费: 0.00元");
        d.put("realDesc", "实际到账: " + cash);
        d.put("timeDesc", "预计24小时内到账");
        return d;
    }

    /** Notes a change of one kind (diam, red, silver, active, rmb, quality) in the user's records. */
    private static void record(State s, String kind, String desc, int num, Object after) {
        List<JSONObject> list = s.records.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            s.records.put(kind, list);
        }
        JSONObject it = new JSONObject();
        it.put("id", ++seq);
        it.put("recordDesc", desc);
        it.put("time_create", now());
        it.put("operationNum", (num > 0 ? "+" : "") + num);
        it.put("after_num", after);
        list.add(it);
    }

    private static JSONObject records(StubServer.Request r, String kind, String key) {
        List<JSONObject> list = state(r).records.get(kind);
        return page(list == null ? new ArrayList<JSONObject>() : list, r.intParam("lastId", 0), key);
    }

    /** Ten items, newest first, older than lastId (0: from the newest), with hasMore and lastId. */
    private static JSONObject page(List<JSONObject> list, int lastId, String key) {
        JSONArray items = new JSONArray();
        int i = list.size() - 1;
        while (i >= 0 && lastId > 0 && list.get(i).getIntValue("id") >= lastId) {
            i--;
        }
        for (; i >= 0 && items.size() < 10; i--) {
            items.add(list.get(i));
        }
        JSONObject d = StubServer.data();
        d.put(key, items);
        d.put("hasMore", i >= 0 ? 1 : 0);
        d.put("lastId", items.isEmpty() ? lastId : items.getJSONObject(items.size() - 1).getIntValue("id"));
        return d;
    }
}
