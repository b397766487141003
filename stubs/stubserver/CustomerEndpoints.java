package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The stand-in server's customer calls: admin/customer/... (orders and quotes are elsewhere). */
class CustomerEndpoints {

    static void register(SupplierServer server) {
        Store store = server.store;

        server.add("admin/customer/all", call -> {
            List<Object> customers = new ArrayList<>();
            for (JSONObject customer : store.owned("customers", call.user()))
                customers.add(view(store, customer));
            return customers;
        });
        server.add("admin/customer/add", call -> {
            JSONObject user = call.user();
            JSONObject customer = new JSONObject(true);
            customer.put("id", store.nextId("customers", "id"));
            customer.put("userId", user.getIntValue("id"));
            fill(store, call, user, customer);
            store.list("customers").add(customer);
            return new SupplierServer.Reply("添加成功", view(store, customer));
        });
        server.add("admin/customer/update", call -> {
            JSONObject user = call.user();
            JSONObject customer = store.own("customers", "id", call.param("id"), user, "客户不存在");
            fill(store, call, user, customer);
            return new SupplierServer.Reply("修改成功", view(store, customer));
        });
        server.add("admin/customer/delete", call -> {
            JSONObject customer = store.own("customers", "id", call.param("id"), call.user(), "客户不存在");
            store.list("customers").remove(customer);
            store.list("prices").removeIf(price ->
                    ((JSONObject) price).getIntValue("customerId") == customer.getIntValue("id"));
            return "删除成功";
        });
        // Businesses that could become customers ("发现客户"): those not yet the user's customers
        server.add("admin/customer/newList", call -> {
            JSONObject user = call.user();
            List<Object> found = new ArrayList<>();
            for (Object item : store.list("prospects")) {
                JSONObject prospect = (JSONObject) item;
                if (!prospect.getString("mobile").equals(user.getString("phone"))
                        && !isCustomer(store, user, prospect.getString("mobile"), null))
                    found.add(Store.view(prospect));
            }
            return call.page(found);
        });

        // Special prices: a customer's own price for one goods variant
        server.add("admin/customer/setGoodsPrice", call -> {
            JSONObject user = call.user();
            JSONObject customer = store.own("customers", "id", call.param("customer_id"), user, "客户不存在");
            JSONObject goods = store.own("goods", "id", call.param("goods_id"), user, "商品不存在");
            double value = Store.money(GoodsEndpoints.price(call.param("price")));
            JSONObject price = GoodsEndpoints.specialPrice(store, customer.getIntValue("id"), goods.getIntValue("id"));
            if (price == null) {
                price = new JSONObject(true);
                price.put("userId", user.getIntValue("id"));
                price.put("customerId", customer.getIntValue("id"));
                price.put("goodsId", goods.getIntValue("id"));
                store.list("prices").add(price);
            }
            price.put("price", value);
            return new SupplierServer.Reply("设置成功", GoodsEndpoints.product(store, goods, customer));
        });
        server.add("admin/customer/deleteGoodsPrice", call -> {
            JSONObject customer = store.own("customers", "id", call.param("customer_id"), call.user(), "客户不存在");
            JSONObject price = GoodsEndpoints.specialPrice(store, customer.getIntValue("id"), call.intParam("goods_id"));
            if (price == null)
                throw new SupplierServer.Failure("该商品未设置特价");
            store.list("prices").remove(price);
            return "删除成功";
        });
        // The goods that have a special price for the customer, at that price
        server.add("admin/customer/allGoods", call -> {
            JSONObject user = call.user();
            JSONObject customer = store.own("customers", "id", call.param("customer_id"), user, "客户不存在");
            List<Object> products = new ArrayList<>();
            for (JSONObject price : store.owned("prices", user)) {
                JSONObject goods = store.find("goods", "id", price.get("goodsId"));
                if (price.getIntValue("customerId") == customer.getIntValue("id") && goods != null)
                    products.add(GoodsEndpoints.product(store, goods, customer));
            }
            return products;
        });
    }

    /** A customer as the app sees it; photo is the avatar of the account with that mobile, if any. */
    static JSONObject view(Store store, JSONObject customer) {
        JSONObject view = Store.view(customer);
        JSONObject account = store.find("users", "phone", customer.getString("mobile"));
        view.put("photo", account == null || account.getString("img") == null ? "" : account.getString("img"));
        return view;
    }

    private static boolean isCustomer(Store store, JSONObject user, String mobile, JSONObject except) {
        for (JSONObject customer : store.owned("customers", user)) {
            if (customer != except && customer.getString("mobile").equals(mobile))
                return true;
        }
        return false;
    }

    private static void fill(Store store, SupplierServer.Call call, JSONObject user, JSONObject customer)
            throws SupplierServer.Failure {
        String name = call.param("name").trim();
        String mobile = call.param("mobile").trim();
        if (name.isEmpty())
            throw new SupplierServer.Failure("客户姓名不可为空");
        if (!mobile.matches("1\\d{10}"))
            throw new SupplierServer.Failure("手机号码不规范");
        if (mobile.equals(user.getString("phone")))
            throw new SupplierServer.Failure("不可添加自己");
        if (isCustomer(store, user, mobile, customer))
            throw new SupplierServer.Failure("该手机号已是您的客户");
        // The rate is the share of the price the customer pays: 0.85 is 8.5折, 1 no discount
        double rate = call.number("rate");
        if (rate <= 0 || rate > 1)
            throw new SupplierServer.Failure("折扣需在0到10折之间");
        customer.put("name", name);
        customer.put("mobile", mobile);
        customer.put("desc", call.optParam("desc") == null ? "" : call.optParam("desc"));
        customer.put("rate", rate);
    }
}
