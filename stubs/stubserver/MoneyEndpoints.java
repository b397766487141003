package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The stand-in server's money calls: admin/account/... The account holds the balance and the
 * total paid out; records are income (type 0, no = the order's number, fee = the platform's
 * charge) and withdrawals (type 1 to a bank in the same city, 2 to another), each with the
 * balance after it.
 */
class MoneyEndpoints {

    static void register(SupplierServer server) {
        Store store = server.store;

        server.add("admin/account/other", call -> {
            JSONObject user = call.user();
            JSONObject account = account(store, user);
            JSONObject summary = new JSONObject(true);
            summary.put("account", account.getDoubleValue("account"));
            summary.put("payout", account.getDoubleValue("payout"));
            summary.put("order", store.owned("orders", user).size());
            return summary;
        });
        // The orders that brought income, newest first
        server.add("admin/account/income", call -> {
            JSONObject user = call.user();
            List<Object> orders = new ArrayList<>();
            for (JSONObject order : OrderEndpoints.newestFirst(store.owned("orders", user))) {
                for (JSONObject record : store.owned("records", user)) {
                    if (record.getIntValue("type") == 0 && record.getString("no").equals(order.getString("orderNo"))) {
                        orders.add(Store.view(order));
                        break;
                    }
                }
            }
            return call.page(orders);
        });
        // type "out": withdrawals, "in": income, otherwise both; newest first
        server.add("admin/account/takeOutList", call -> {
            String type = call.optParam("type");
            List<JSONObject> records = store.owned("records", call.user());
            records.sort((a, b) -> a.getLongValue("time") != b.getLongValue("time")
                    ? Long.compare(b.getLongValue("time"), a.getLongValue("time"))
                    : Integer.compare(b.getIntValue("id"), a.getIntValue("id")));
            List<Object> list = new ArrayList<>();
            for (JSONObject record : records) {
                boolean income = record.getIntValue("type") == 0;
                if (!("out".equals(type) && income || "in".equals(type) && !income))
                    list.add(Store.view(record));
            }
            return call.page(list);
        });
        // A withdrawal, checked against the balance and the login password; the card becomes
        // the user's default one
        server.add("admin/account/takeOut", call -> {
            JSONObject user = call.user();
            double money = Store.money(call.number("money"));
            String holder = call.param("account");
            String bankName = call.param("bank_name");
            String bankNumber = call.param("bank_number");
            if (!user.getString("password").equals(call.optParam("password")))
                throw new SupplierServer.Failure("登录密码错误");
            if (money <= 0)
                throw new SupplierServer.Failure("提现金额需大于0");
            JSONObject account = account(store, user);
            if (money > account.getDoubleValue("account"))
                throw new SupplierServer.Failure("账户余额不足");
            account.put("account", Store.money(account.getDoubleValue("account") - money));
            account.put("payout", Store.money(account.getDoubleValue("payout") + money));
            JSONObject card = card(store, user);
            card.put("bankName", bankName);
            card.put("account", holder);
            card.put("bankNumber", bankNumber);
            int id = store.nextId("records", "id");
            long now = Store.now();
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
            day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            JSONObject record = new JSONObject(true);
            record.put("id", id);
            record.put("userId", user.getIntValue("id"));
            record.put("no", "T" + day.format(new Date(now * 1000)) + String.format("%04d", id));
            record.put("type", call.flag("city_flag") ? 1 : 2);
            record.put("money", money);
            record.put("fee", 0);
            record.put("balance", account.getDoubleValue("account"));
            record.put("time", now);
            record.put("bankName", bankName);
            record.put("account", holder);
            record.put("bankNumber", bankNumber);
            store.list("records").add(record);
            return new SupplierServer.Reply("提现申请已提交", Store.view(record));
        });
        server.add("admin/account/bankList", call -> {
            call.user();
            return GoodsEndpoints.views(store.list("banks").toJavaList(JSONObject.class));
        });
        server.add("admin/account/bankInfo", call -> Store.view(card(store, call.user())));
    }

    /** The user's balance and payout, made empty on first use. */
    private static JSONObject account(Store store, JSONObject user) {
        return firstOwned(store, "accounts", user, "account", 0.0, "payout", 0.0);
    }

    /** The user's default bank card, blank until a withdrawal names one. */
    private static JSONObject card(Store store, JSONObject user) {
        return firstOwned(store, "bankCards", user, "bankName", "", "account", "", "bankNumber", "");
    }

    /** The user's first item of a list; when there is none, a new one holding the given keys and values. */
    private static JSONObject firstOwned(Store store, String list, JSONObject user, Object... keysAndValues) {
        List<JSONObject> owned = store.owned(list, user);
        if (!owned.isEmpty())
            return owned.get(0);
        JSONObject item = new JSONObject(true);
        item.put("userId", user.getIntValue("id"));
        for (int i = 0; i < keysAndValues.length; i += 2)
            item.put((String) keysAndValues[i], keysAndValues[i + 1]);
        store.list(list).add(item);
        return item;
    }
}
