package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The stand-in server's calls for the buyer-side screens: home/area/... (the province, city and
 * district tree), home/address/... (the user's delivery addresses), home/friend/... (finding users
 * by phone, friend requests), home/customer/... (the user's suppliers, one customer relation, its
 * discount),
 * home/shop/... (another supplier's shop) and home/order/... (the user's purchases: the orders
 * that suppliers hold with the user as buyer).
 *
 * A friend is a customer relation: a customer of a supplier (role 0) whose mobile is the other
 * account's phone. When a request is accepted, the side it was sent to becomes the supplier if it
 * has role 0, else the side that sent it; the other becomes that supplier's customer.
 */
class BuyerEndpoints {
    static final int PENDING = 0, ACCEPTED = 1, IGNORED = 2;
    // Order state of a purchase the buyer has received (OrderEndpoints: 0 to 3)
    static final int COMPLETED = 4;

    static void register(SupplierServer server) {
        Store store = server.store;

        server.add("home/area/all", call -> {
            call.user();
            return store.list("areas");
        });

        server.add("home/address/all", call -> GoodsEndpoints.views(store.owned("addresses", call.user())));
        server.add("home/address/add", call -> {
            JSONObject user = call.user();
            JSONObject address = new JSONObject(true);
            address.put("id", store.nextId("addresses", "id"));
            address.put("userId", user.getIntValue("id"));
            fillAddress(store, call, address);
            store.list("addresses").add(address);
            return new SupplierServer.Reply("添加成功", Store.view(address));
        });
        server.add("home/address/update", call -> {
            JSONObject address = store.own("addresses", "id", call.param("id"), call.user(), "地址不存在");
            fillAddress(store, call, address);
            return new SupplierServer.Reply("修改成功", Store.view(address));
        });
        server.add("home/address/delete", call -> {
            JSONObject address = store.own("addresses", "id", call.param("id"), call.user(), "地址不存在");
            store.list("addresses").remove(address);
            return "删除成功";
        });

        // The account with the phone, as seen by the user: id is their customer relation (0 when
        // there is none); a number that is only one of the user's customers comes with userFrom 0
        server.add("home/friend/find", call -> {
            JSONObject user = call.user();
            String mobile = call.param("mobile").trim();
            if (mobile.equals(user.getString("phone")))
                throw new SupplierServer.Failure("不能添加自己");
            JSONObject account = store.find("users", "phone", mobile);
            if (account != null)
                return userView(store, account, relation(store, user, account));
            for (JSONObject customer : store.owned("customers", user)) {
                if (mobile.equals(customer.getString("mobile")))
                    return customerView(store, customer);
            }
            throw new SupplierServer.Failure(4861, "该手机号尚未注册");
        });
        // Pending requests sent to the user, newest first: the senders, id being the request's
        server.add("home/friend/newList", call -> {
            JSONObject user = call.user();
            List<Object> senders = new ArrayList<>();
            for (int i = store.list("friendRequests").size() - 1; i >= 0; i--) {
                JSONObject request = store.list("friendRequests").getJSONObject(i);
                JSONObject sender = store.find("users", "id", request.get("fromUserId"));
                if (request.getIntValue("toUserId") == user.getIntValue("id")
                        && request.getIntValue("state") == PENDING && sender != null) {
                    JSONObject view = userView(store, sender, null);
                    view.put("id", request.getIntValue("id"));
                    senders.add(view);
                }
            }
            return senders;
        });
        server.add("home/friend/add", call -> {
            JSONObject user = call.user();
            JSONObject other = store.find("users", "id", call.param("user_id"));
            if (other == null)
                throw new SupplierServer.Failure("用户不存在");
            if (other == user)
                throw new SupplierServer.Failure("不能添加自己");
            if (relation(store, user, other) != null)
                throw new SupplierServer.Failure("对方已是您的好友");
            if (other.getIntValue("userRole") != 0 && user.getIntValue("userRole") != 0)
                throw new SupplierServer.Failure("只能添加供应商或客户为好友");
            for (Object item : store.list("friendRequests")) {
                JSONObject request = (JSONObject) item;
                if (request.getIntValue("fromUserId") == user.getIntValue("id")
                        && request.getIntValue("toUserId") == other.getIntValue("id")
                        && request.getIntValue("state") == PENDING)
                    throw new SupplierServer.Failure("已发送过好友申请，请等待对方同意");
            }
            JSONObject request = new JSONObject(true);
            request.put("id", store.nextId("friendRequests", "id"));
            request.put("fromUserId", user.getIntValue("id"));
            request.put("toUserId", other.getIntValue("id"));
            request.put("time", Store.now());
            request.put("state", PENDING);
            store.list("friendRequests").add(request);
            return "发送成功,等待好友同意";
        });
        server.add("home/friend/accept", call -> {
            JSONObject user = call.user();
            JSONObject request = pending(store, call, user);
            JSONObject sender = store.find("users", "id", request.get("fromUserId"));
            if (sender == null)
                throw new SupplierServer.Failure("用户不存在");
            JSONObject customer = relation(store, user, sender);
            if (customer == null) {
                boolean userSupplies = user.getIntValue("userRole") == 0;
                JSONObject supplier = userSupplies ? user : sender;
                JSONObject buyer = userSupplies ? sender : user;
                customer = new JSONObject(true);
                customer.put("id", store.nextId("customers", "id"));
                customer.put("userId", supplier.getIntValue("id"));
                customer.put("name", text(buyer.getString("name"), buyer.getString("phone")));
                customer.put("mobile", buyer.getString("phone"));
                customer.put("desc", text(buyer.getString("companyname"), ""));
                customer.put("rate", 1.0);
                store.list("customers").add(customer);
            }
            request.put("state", ACCEPTED);
            return new SupplierServer.Reply("添加成功", userView(store, sender, customer));
        });
        server.add("home/friend/ignore", call -> {
            pending(store, call, call.user()).put("state", IGNORED);
            return "忽略成功";
        });

        // The user's suppliers: the accounts holding a customer whose mobile is the user's phone,
        // each as a customer row whose id is that relation's
        server.add("home/customer/suppliers", call -> {
            JSONObject user = call.user();
            List<Object> suppliers = new ArrayList<>();
            for (Object item : store.list("customers")) {
                JSONObject customer = (JSONObject) item;
                JSONObject supplier = store.find("users", "id", customer.get("userId"));
                if (customer.getString("mobile").equals(user.getString("phone"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", customer.getIntValue("id"));
                    row.put("name", supplier.getString("name"));
                    row.put("mobile", supplier.getString("phone"));
                    row.put("photo", text(supplier.getString("img"), ""));
                    row.put("rate", customer.getDoubleValue("rate"));
                    suppliers.add(row);
                }
            }
            return suppliers;
        });
        // The other side of one of the user's customer relations
        server.add("home/customer/info", call -> {
            JSONObject user = call.user();
            JSONObject customer = store.find("customers", "id", call.param("id"));
            if (customer != null && customer.getIntValue("userId") == user.getIntValue("id")) {
                JSONObject account = store.find("users", "phone", customer.getString("mobile"));
                return account == null ? customerView(store, customer) : userView(store, account, customer);
            }
            if (customer != null && customer.getString("mobile").equals(user.getString("phone")))
                return userView(store, store.find("users", "id", customer.get("userId")), customer);
            throw new SupplierServer.Failure("客户不存在");
        });
        server.add("home/customer/discount", call -> {
            JSONObject customer = store.own("customers", "id", call.param("id"), call.user(), "客户不存在");
            // The rate is the share of the price the customer pays: 0.85 is 8.5折, 1 no discount
            double rate = call.number("rate");
            if (rate <= 0 || rate > 1)
                throw new SupplierServer.Failure("折扣需在0到10折之间");
            customer.put("rate", rate);
            return "修改成功";
        });

        // A shop's categories: the shop, then one level for all its goods, then its brands
        server.add("home/shop/categories", call -> {
            call.user();
            JSONObject owner = shop(store, call);
            JSONArray brands = new JSONArray();
            for (JSONObject brand : store.owned("brands", owner))
                brands.add(category(brand.getLongValue("brandId"), brand.getString("name"), new JSONArray()));
            JSONArray all = new JSONArray();
            all.add(category(0, "全部分类", brands));
            JSONArray shops = new JSONArray();
            shops.add(category(0, text(owner.getString("companyname"), "店铺"), all));
            return shops;
        });
        // One product per row (its first variant) of a brand of the shop, priced for the user
        // when the user is the shop's customer
        server.add("home/shop/goods", call -> {
            JSONObject user = call.user();
            JSONObject owner = shop(store, call);
            JSONObject customer = customerOf(store, owner, user);
            long brandId = (long) call.number("cat_id");
            List<Object> products = new ArrayList<>();
            Set<Integer> groups = new HashSet<>();
            for (JSONObject goods : store.owned("goods", owner)) {
                if (goods.getLongValue("brandId") == brandId && groups.add(goods.getIntValue("groupId")))
                    products.add(GoodsEndpoints.product(store, goods, customer));
            }
            return products;
        });

        // The user's purchases, newest first; state and suppliers_id (the supplier's user id)
        // narrow them when sent
        server.add("home/order/all", call -> {
            JSONObject user = call.user();
            int state = call.optInt("state");
            int supplierId = call.optInt("suppliers_id");
            List<Object> purchases = new ArrayList<>();
            for (JSONObject order : OrderEndpoints.newestFirst(purchases(store, user))) {
                if ((state == 0 || order.getIntValue("orderState") == state)
                        && (supplierId == 0 || order.getIntValue("userId") == supplierId))
                    purchases.add(purchaseView(store, order));
            }
            return call.page(purchases);
        });
        server.add("home/order/detail", call -> purchaseView(store, purchase(store, call)));
        // "cancel" cancels an unpaid purchase, "receive" confirms a shipped one as received
        server.add("home/order/action", call -> {
            JSONObject order = purchase(store, call);
            int state = order.getIntValue("orderState");
            String action = call.param("action");
            if ("cancel".equals(action)) {
                if (state != OrderEndpoints.UNPAID)
                    throw new SupplierServer.Failure("该订单不能取消");
                order.put("orderState", OrderEndpoints.CANCELLED);
                return "取消成功";
            }
            if ("receive".equals(action)) {
                if (state != OrderEndpoints.SHIPPED)
                    throw new SupplierServer.Failure("该订单还未发货");
                order.put("orderState", COMPLETED);
                return "确认收货成功";
            }
            throw new SupplierServer.Failure("不支持的操作");
        });
    }

    /** The customer relation between two accounts, either way round, or null. */
    static JSONObject relation(Store store, JSONObject a, JSONObject b) {
        JSONObject customer = customerOf(store, a, b);
        return customer != null ? customer : customerOf(store, b, a);
    }

    /** The supplier's customer that is the buyer's account, or null. */
    static JSONObject customerOf(Store store, JSONObject supplier, JSONObject buyer) {
        if (supplier == null || buyer == null || supplier == buyer)
            return null;
        for (JSONObject customer : store.owned("customers", supplier)) {
            if (customer.getString("mobile").equals(buyer.getString("phone")))
                return customer;
        }
        return null;
    }

    /** An account as others see it (a User): id is the relation's (0 without one), userFrom 1. */
    private static JSONObject userView(Store store, JSONObject account, JSONObject relation) {
        JSONObject view = new JSONObject(true);
        view.putAll(account);
        view.remove("password");
        view.put("id", relation == null ? 0 : relation.getIntValue("id"));
        view.put("userFrom", 1);
        view.put("buyersinfo", relation == null ? null : CustomerEndpoints.view(store, relation));
        return view;
    }

    /** A customer without an account, as a User with userFrom 0. */
    private static JSONObject customerView(Store store, JSONObject customer) {
        JSONObject view = new JSONObject(true);
        view.put("id", customer.getIntValue("id"));
        view.put("userId", 0);
        view.put("name", customer.getString("name"));
        view.put("phone", customer.getString("mobile"));
        view.put("userRole", 1);
        view.put("userFrom", 0);
        view.put("buyersinfo", CustomerEndpoints.view(store, customer));
        return view;
    }

    private static JSONObject pending(Store store, SupplierServer.Call call, JSONObject user)
            throws SupplierServer.Failure {
        JSONObject request = store.find("friendRequests", "id", call.param("id"));
        if (request == null || request.getIntValue("toUserId") != user.getIntValue("id")
                || request.getIntValue("state") != PENDING)
            throw new SupplierServer.Failure("好友申请不存在");
        return request;
    }

    /** Checks the address form; the region's names come from the district picked (area_id). */
    private static void fillAddress(Store store, SupplierServer.Call call, JSONObject address)
            throws SupplierServer.Failure {
        String name = text(call.optParam("name"), "").trim();
        String mobile = text(call.optParam("mobile"), "").trim();
        String street = text(call.optParam("address"), "").trim();
        if (name.isEmpty())
            throw new SupplierServer.Failure("收货人不可为空");
        if (!mobile.matches("1\\d{10}"))
            throw new SupplierServer.Failure("手机号码不规范");
        if (street.isEmpty())
            throw new SupplierServer.Failure("详细地址不可为空");
        int areaId = call.optInt("area_id");
        for (Object p : store.list("areas")) {
            JSONObject province = (JSONObject) p;
            for (Object c : province.getJSONArray("children")) {
                JSONObject city = (JSONObject) c;
                for (Object d : city.getJSONArray("children")) {
                    JSONObject district = (JSONObject) d;
                    if (district.getIntValue("id") == areaId) {
                        address.put("name", name);
                        address.put("mobile", mobile);
                        address.put("address", street);
                        address.put("province", province.getString("name"));
                        address.put("city", city.getString("name"));
                        address.put("area", district.getString("name"));
                        address.put("areaId", areaId);
                        return;
                    }
                }
            }
        }
        throw new SupplierServer.Failure("请选择所在地区");
    }

    private static JSONObject shop(Store store, SupplierServer.Call call) throws SupplierServer.Failure {
        JSONObject owner = store.find("users", "shopSn", call.param("shop_sn"));
        if (owner == null || owner.getIntValue("userRole") != 0)
            throw new SupplierServer.Failure("店铺不存在");
        return owner;
    }

    private static JSONObject category(long id, String name, JSONArray children) {
        JSONObject category = new JSONObject(true);
        category.put("catId", id);
        category.put("catName", name);
        category.put("categoryList", children);
        return category;
    }

    /** The orders whose buyer is the user (by the buyer's mobile). */
    private static List<JSONObject> purchases(Store store, JSONObject user) {
        List<JSONObject> orders = new ArrayList<>();
        for (Object item : store.list("orders")) {
            JSONObject order = (JSONObject) item;
            if (order.getJSONObject("buyersinfo").getString("mobile").equals(user.getString("phone")))
                orders.add(order);
        }
        return orders;
    }

    /** The user's purchase named by temp_purchase_id. */
    private static JSONObject purchase(Store store, SupplierServer.Call call) throws SupplierServer.Failure {
        JSONObject user = call.user();
        JSONObject order = store.find("orders", "orderId", call.param("temp_purchase_id"));
        if (order == null || !purchases(store, user).contains(order))
            throw new SupplierServer.Failure("订单不存在");
        return order;
    }

    /** An order as the buyer's Purchase, with its supplier. */
    private static JSONObject purchaseView(Store store, JSONObject order) {
        JSONObject supplier = store.find("users", "id", order.get("userId"));
        JSONObject customer = store.find("customers", "id", order.get("customerId"));
        JSONObject view = new JSONObject(true);
        view.put("id", order.getIntValue("orderId"));
        view.put("no", order.getString("orderNo"));
        view.put("state", order.getIntValue("orderState"));
        view.put("mothod", order.getIntValue("method"));
        view.put("money", order.getDoubleValue("money"));
        view.put("time", order.getLongValue("time"));
        view.put("payTime", order.getLongValue("payTime"));
        view.put("address", order.get("addressInfo"));
        view.put("supplierinfo", supplier == null ? null : userView(store, supplier, customer));
        view.put("description", order.getString("description"));
        view.put("products", order.get("products"));
        return view;
    }

    private static String text(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }
}
