package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The stand-in server's order calls: admin/order/..., the customer's orders and order creation
 * (admin/customer/order, orderCreate) and the buyer's payment calls home/order/pay,
 * home/index/payOther and WeChat Pay's do_order.php. Order states: 0 cancelled, 1 unpaid, 2 paid or cash on delivery, not
 * shipped, 3 shipped, 4 completed. Types: 1 placed by the customer, 2 placed by the supplier for
 * the customer (代客下单).
 */
class OrderEndpoints {
    static final int CANCELLED = 0, UNPAID = 1, TO_SHIP = 2, SHIPPED = 3;
    // Payment method code of cash on delivery (Bill.PayMethod)
    static final int CASH_ON_DELIVERY = 1;
    // The stand-in merchant's WeChat Pay account: the app id the app registers with WeChat, the
    // merchant id and the key that signs a payment
    static final String WX_APP_ID = "YOUR_WX_APP_ID", WX_MERCHANT_ID = "1000000001",
            WX_MERCHANT_KEY = "stand-in-merchant-key";

    static void register(SupplierServer server) {
        Store store = server.store;

        server.add("admin/order/all", call -> {
            int state = call.optInt("state");
            List<Object> orders = new ArrayList<>();
            for (JSONObject order : newestFirst(store.owned("orders", call.user()))) {
                if (state == 0 || order.getIntValue("orderState") == state)
                    orders.add(Store.view(order));
            }
            return call.page(orders);
        });
        server.add("admin/customer/order", call -> {
            int customerId = call.optInt("customer_id");
            List<Object> orders = new ArrayList<>();
            for (JSONObject order : newestFirst(store.owned("orders", call.user()))) {
                if (customerId == 0 || order.getIntValue("customerId") == customerId)
                    orders.add(Store.view(order));
            }
            return call.page(orders);
        });
        server.add("admin/order/detail", call -> Store.view(order(store, call)));
        // "cancel" cancels an unpaid order, "send" ships a paid one
        server.add("admin/order/action", call -> {
            JSONObject order = order(store, call);
            int state = order.getIntValue("orderState");
            String action = call.param("action");
            if ("cancel".equals(action)) {
                if (state != UNPAID)
                    throw new SupplierServer.Failure("该订单不能取消");
                order.put("orderState", CANCELLED);
                return new SupplierServer.Reply("取消成功", Store.view(order));
            }
            if ("send".equals(action)) {
                if (state != TO_SHIP)
                    throw new SupplierServer.Failure("该订单不能发货");
                order.put("orderState", SHIPPED);
                return new SupplierServer.Reply("发货成功", Store.view(order));
            }
            throw new SupplierServer.Failure("不支持的操作");
        });
        // An order the supplier places for a customer (代客下单): the goods rows carry
        // goods_id, amount and the price agreed; money must match their total
        server.add("admin/customer/orderCreate", call -> {
            JSONObject user = call.user();
            JSONObject customer = store.own("customers", "id", call.param("customer_id"), user, "客户不存在");
            List<JSONObject> rows = call.rows("goods");
            if (rows.isEmpty())
                throw new SupplierServer.Failure("请添加商品");
            JSONArray products = new JSONArray();
            double total = 0;
            for (JSONObject row : rows) {
                JSONObject goods = store.own("goods", "id", row.getString("goods_id"), user, "商品不存在");
                if (goods.getIntValue("isPass") == 0)
                    throw new SupplierServer.Failure(goods.getString("name") + " " + goods.getJSONObject("color").getString("color") + "已下架");
                int amount;
                try {
                    amount = Integer.parseInt(row.getString("amount"));
                } catch (NumberFormatException e) {
                    throw new SupplierServer.Failure("商品数量有误");
                }
                if (amount < Math.max(1, goods.getIntValue("minAmount")))
                    throw new SupplierServer.Failure(goods.getString("name") + " " + goods.getIntValue("minAmount") + "件起售");
                double price = Store.money(GoodsEndpoints.price(row.getString("price")));
                JSONObject product = Store.view(goods);
                product.put("outPrice", price);
                product.put("count", amount);
                products.add(product);
                total += price * amount;
            }
            total = Store.money(total);
            if (Math.abs(call.number("money") - total) > 0.005)
                throw new SupplierServer.Failure("订单金额有误，请重新下单");
            JSONObject address = new JSONObject(true);
            address.put("name", call.param("name"));
            address.put("mobile", call.param("mobile"));
            address.put("address", call.param("address"));
            JSONObject order = new JSONObject(true);
            int id = store.nextId("orders", "orderId");
            long now = Store.now();
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
            day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            order.put("orderId", id);
            order.put("userId", user.getIntValue("id"));
            order.put("customerId", customer.getIntValue("id"));
            order.put("orderNo", "P" + day.format(new Date(now * 1000)) + String.format("%04d", id));
            order.put("type", 2);
            order.put("time", now);
            order.put("payTime", 0);
            order.put("money", total);
            order.put("transportation", 0);
            order.put("orderState", UNPAID);
            order.put("method", 0);
            order.put("description", call.optParam("description") == null ? "" : call.optParam("description"));
            order.put("addressInfo", address);
            order.put("buyersinfo", CustomerEndpoints.view(store, customer));
            order.put("products", products);
            order.put("goodsLin", new JSONArray());
            order.put("firtImage", products.getJSONObject(0).getString("imagePath"));
            store.list("orders").add(order);
            return new SupplierServer.Reply("下单成功", Store.view(order));
        });

        // Buyer side: cash on delivery confirms an unpaid order for shipping
        server.add("home/order/pay", call -> {
            JSONObject order = payable(store, call, "orderId", "temp_purchase_id");
            order.put("orderState", TO_SHIP);
            order.put("method", CASH_ON_DELIVERY);
            order.put("payTime", Store.now());
            return new SupplierServer.Reply("货到付款成功", Store.view(order));
        });
        // Buyer side: someone else pays; answers what to share with them (title, desc and url
        // also at the envelope's top level, where PayActivity reads them). The order stays unpaid.
        server.add("home/index/payOther", call -> {
            JSONObject order = payable(store, call, "orderId", "temp_purchase_id");
            JSONObject share = OtherEndpoints.share(Store.HOST + "/pay/" + order.getString("orderNo"),
                    "pages/pay/pay?no=" + order.getString("orderNo"), "请帮我支付订单" + order.getString("orderNo"),
                    "订单金额¥" + String.format("%.2f", order.getDoubleValue("money")));
            return new SupplierServer.Reply("找人代付", share, share);
        });
        // Buyer side: WeChat Pay for an unpaid order named by its number: a prepay id kept on the
        // order, and the fields of WeChat's PayReq signed with the merchant key (WeChat's
        // MD5 signature). Only WeChat's own result could mark the order paid; WeChat is not
        // rebuilt, so the order stays unpaid.
        server.add("/ecshop2/MobileAPI/shop/AskPriceApi/Wxpay/app/do_order.php", call -> {
            JSONObject order = payable(store, call, "orderNo", "order_sn");
            // The prepay id is made up here instead of being got from WeChat Pay's unified order
            // call, so the WeChat app would not accept a payment built on it.
            String prepayId = "wx" + Store.now() + String.format("%08d", order.getIntValue("orderId"));
            order.put("wxPrepayId", prepayId);
            System.out.println("WeChat prepay for " + order.getString("orderNo") + ": " + prepayId);
            TreeMap<String, Object> payReq = new TreeMap<>();
            payReq.put("appid", WX_APP_ID);
            payReq.put("partnerid", WX_MERCHANT_ID);
            payReq.put("prepayid", prepayId);
            payReq.put("package", "Sign=WXPay");
            payReq.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            payReq.put("timestamp", String.valueOf(Store.now()));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> field : payReq.entrySet())
                signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
            JSONObject data = new JSONObject(true);
            data.putAll(payReq);
            data.put("sign", md5(signed + "key=" + WX_MERCHANT_KEY).toUpperCase());
            return data;
        });
    }

    static List<JSONObject> newestFirst(List<JSONObject> orders) {
        orders.sort((a, b) -> a.getLongValue("time") != b.getLongValue("time")
                ? Long.compare(b.getLongValue("time"), a.getLongValue("time"))
                : Integer.compare(b.getIntValue("orderId"), a.getIntValue("orderId")));
        return orders;
    }

    /** The logged-in supplier's order named by temp_purchase_id. */
    static JSONObject order(Store store, SupplierServer.Call call) throws SupplierServer.Failure {
        return store.own("orders", "orderId", call.param("temp_purchase_id"), call.user(), "订单不存在");
    }

    /** An unpaid order whose key holds the param's value, of the logged-in supplier or buyer. */
    private static JSONObject payable(Store store, SupplierServer.Call call, String key, String param)
            throws SupplierServer.Failure {
        JSONObject user = call.user();
        JSONObject order = store.find("orders", key, call.param(param));
        if (order == null || order.getIntValue("userId") != user.getIntValue("id")
                && !order.getJSONObject("buyersinfo").getString("mobile").equals(user.getString("phone")))
            throw new SupplierServer.Failure("订单不存在");
        if (order.getIntValue("orderState") != UNPAID)
            throw new SupplierServer.Failure("该订单无需支付");
        return order;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
