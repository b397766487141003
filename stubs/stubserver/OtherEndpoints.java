package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's share, quote, feedback and promotion calls: admin/other/...,
 * admin/customer/quote, admin/quanzi/.... Shares are WeChat mini program cards whose fallback
 * pages are on the server's host.
 */
class OtherEndpoints {
    // Original id of the shop's mini program
    static final String MINI_PROGRAM = "gh_supplier0001";

    static void register(SupplierServer server) {
        Store store = server.store;

        server.add("admin/other/shareShop", call -> {
            JSONObject user = call.user();
            String shopSn = user.getString("shopSn") == null || user.getString("shopSn").isEmpty()
                    ? String.format("S%04d", user.getIntValue("id")) : user.getString("shopSn");
            String name = user.getString("companyname") == null || user.getString("companyname").isEmpty()
                    ? "我的店铺" : user.getString("companyname");
            String sellInfo = user.getString("pcyCompanySellinfo");
            return share(Store.HOST + "/shop/" + shopSn, "pages/shop/shop?sn=" + shopSn, name,
                    sellInfo == null || sellInfo.isEmpty() ? "欢迎光临本店" : "主营：" + sellInfo);
        });
        server.add("admin/other/shareOrder", call -> {
            JSONObject order = OrderEndpoints.order(store, call);
            String no = order.getString("orderNo");
            return share(Store.HOST + "/order/" + no, "pages/order/detail?no=" + no, "订单" + no,
                    "共" + order.getJSONArray("products").size() + "件商品，合计¥"
                            + String.format("%.2f", order.getDoubleValue("money")));
        });
        // A quote sheet for a customer: the goods rows carry goods_id and the quoted price
        server.add("admin/customer/quote", call -> {
            JSONObject user = call.user();
            JSONObject customer = store.own("customers", "id", call.param("customer_id"), user, "客户不存在");
            List<JSONObject> rows = call.rows("goods");
            if (rows.isEmpty())
                throw new SupplierServer.Failure("请添加商品");
            JSONArray goods = new JSONArray();
            for (JSONObject row : rows) {
                JSONObject item = new JSONObject(true);
                item.put("goodsId", store.own("goods", "id", row.getString("goods_id"), user, "商品不存在").getIntValue("id"));
                item.put("price", Store.money(GoodsEndpoints.price(row.getString("price"))));
                goods.add(item);
            }
            JSONObject quote = new JSONObject(true);
            int id = store.nextId("quotes", "id");
            quote.put("id", id);
            quote.put("userId", user.getIntValue("id"));
            quote.put("customerId", customer.getIntValue("id"));
            quote.put("time", Store.now());
            quote.put("goods", goods);
            store.list("quotes").add(quote);
            return share(Store.HOST + "/quote/" + id, "pages/quote/quote?id=" + id,
                    (user.getString("companyname") == null ? "" : user.getString("companyname")) + "的报价单",
                    customer.getString("name") + "，为您报价" + goods.size() + "件商品");
        });
        server.add("admin/other/feedback", call -> {
            JSONObject user = call.user();
            String content = call.optParam("content");
            if (content == null || content.trim().isEmpty())
                throw new SupplierServer.Failure("请输入反馈内容");
            JSONObject feedback = new JSONObject(true);
            feedback.put("id", store.nextId("feedback", "id"));
            feedback.put("userId", user.getIntValue("id"));
            feedback.put("content", content.trim());
            feedback.put("mobile", call.optParam("mobile"));
            feedback.put("other", call.optParam("other"));
            feedback.put("time", Store.now());
            store.list("feedback").add(feedback);
            return "感谢您的反馈";
        });

        // Promotions ("圈子" posts), newest first
        server.add("admin/quanzi/all", call -> {
            List<JSONObject> promotions = store.owned("promotions", call.user());
            promotions.sort((a, b) -> Integer.compare(b.getIntValue("id"), a.getIntValue("id")));
            return GoodsEndpoints.views(promotions);
        });
        server.add("admin/quanzi/add", call -> {
            JSONObject user = call.user();
            String title = call.optParam("title");
            String content = call.optParam("content");
            if (title == null || title.trim().isEmpty())
                throw new SupplierServer.Failure("请输入标题");
            if (content == null || content.trim().isEmpty())
                throw new SupplierServer.Failure("请输入内容");
            // Images come as file[0], file[1]...; a missing index is a skipped slot
            List<String> names = new ArrayList<>(call.files.keySet());
            names.sort((a, b) -> Integer.compare(index(a), index(b)));
            JSONArray imgs = new JSONArray();
            for (String name : names) {
                if (index(name) < 0)
                    continue;
                JSONObject img = new JSONObject();
                img.put("smallpicUrl", store.saveUpload(call.files.get(name)));
                imgs.add(img);
            }
            JSONObject promotion = new JSONObject(true);
            promotion.put("id", store.nextId("promotions", "id"));
            promotion.put("userId", user.getIntValue("id"));
            promotion.put("title", title.trim());
            promotion.put("content", content.trim());
            promotion.put("imgs", imgs);
            promotion.put("time", Store.now());
            store.list("promotions").add(promotion);
            return new SupplierServer.Reply("发布成功", Store.view(promotion));
        });
        server.add("admin/quanzi/delete", call -> {
            store.list("promotions").remove(store.own("promotions", "id", call.param("q_id"), call.user(), "该动态不存在"));
            return "删除成功";
        });
    }

    /** A share card as the app's Share bean. */
    static JSONObject share(String url, String path, String title, String desc) {
        JSONObject share = new JSONObject(true);
        share.put("url", url);
        share.put("userName", MINI_PROGRAM);
        share.put("path", path);
        share.put("title", title);
        share.put("desc", desc);
        return share;
    }

    /** The index of a file[i] part, or -1 for another name. */
    private static int index(String name) {
        return name.matches("file\\[\\d+\\]") ? Integer.parseInt(name.substring(5, name.length() - 1)) : -1;
    }
}
