package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The stand-in server's brand, goods and freight calls: admin/brand/..., admin/goods/....
 * A stored goods item is one variant (one colour/specification) of a product; the variants of a
 * product share its groupId, name, model, unit, minimum amount and brand.
 */
class GoodsEndpoints {

    static void register(SupplierServer server) {
        Store store = server.store;

        server.add("admin/brand/all", call -> views(store.owned("brands", call.user())));
        server.add("admin/brand/add", call -> {
            JSONObject user = call.user();
            String name = brandName(store, call, user);
            JSONObject brand = new JSONObject(true);
            brand.put("brandId", store.nextId("brands", "brandId"));
            brand.put("userId", user.getIntValue("id"));
            brand.put("name", name);
            store.list("brands").add(brand);
            return Store.view(brand);
        });
        server.add("admin/brand/update", call -> {
            JSONObject user = call.user();
            JSONObject brand = store.own("brands", "brandId", call.param("brand_id"), user, "分类不存在");
            brand.put("name", brandName(store, call, user));
            return new SupplierServer.Reply("修改成功", Store.view(brand));
        });
        server.add("admin/brand/delete", call -> {
            JSONObject user = call.user();
            JSONObject brand = store.own("brands", "brandId", call.param("brand_id"), user, "分类不存在");
            for (JSONObject goods : store.owned("goods", user)) {
                if (goods.getLongValue("brandId") == brand.getLongValue("brandId"))
                    throw new SupplierServer.Failure("该分类下还有商品，不能删除");
            }
            store.list("brands").remove(brand);
            return "删除成功";
        });

        // One product per row (its first variant), priced for the customer when one is named
        server.add("admin/goods/all", call -> {
            JSONObject user = call.user();
            JSONObject customer = customer(store, call, user);
            long brandId = call.optInt("brand_id");
            List<Object> products = new ArrayList<>();
            Set<Integer> groups = new HashSet<>();
            for (JSONObject goods : store.owned("goods", user)) {
                if ((brandId == 0 || goods.getLongValue("brandId") == brandId) && groups.add(goods.getIntValue("groupId")))
                    products.add(product(store, goods, customer));
            }
            return products;
        });
        // Every variant of the goods' product; an empty list when the goods is gone
        server.add("admin/goods/detail", call -> {
            JSONObject user = call.user();
            JSONObject customer = customer(store, call, user);
            List<Object> variants = new ArrayList<>();
            JSONObject goods = store.find("goods", "id", call.param("goods_id"));
            JSONObject owner = goods == null ? null : store.find("users", "id", goods.get("userId"));
            if (goods != null && BuyerEndpoints.customerOf(store, owner, user) != null) {
                // A customer in the shop of its supplier (CustomerStoreActivity): priced for them
                customer = BuyerEndpoints.customerOf(store, owner, user);
                user = owner;
            }
            if (goods == null || goods.getIntValue("userId") != user.getIntValue("id"))
                return variants;
            for (JSONObject variant : group(store, user, goods.getIntValue("groupId")))
                variants.add(product(store, variant, customer));
            return variants;
        });
        // Deletes the whole product the goods belongs to, with its special prices
        server.add("admin/goods/delete", call -> {
            JSONObject user = call.user();
            JSONObject goods = store.own("goods", "id", call.param("goods_id"), user, "商品不存在");
            for (JSONObject variant : group(store, user, goods.getIntValue("groupId")))
                remove(store, variant);
            return "删除成功";
        });
        server.add("admin/goods/uploadFile", call -> {
            JSONObject user = call.user();
            SupplierServer.Upload file = call.files.get("file");
            if (file == null)
                throw new SupplierServer.Failure("请选择图片");
            JSONObject picture = new JSONObject(true);
            picture.put("imgId", store.nextId("pictures", "imgId"));
            picture.put("userId", user.getIntValue("id"));
            picture.put("thumbUrl", store.saveUpload(file));
            store.list("pictures").add(picture);
            return Store.view(picture);
        });
        // Adds or edits a product: rows with a known goods_id are edited (or removed with
        // is_delete), the others become new variants; answers the product's variants
        server.add("admin/goods/update", call -> {
            JSONObject user = call.user();
            String name = call.param("name").trim();
            JSONObject brand = store.own("brands", "brandId", call.param("brand_id"), user, "分类不存在");
            List<JSONObject> rows = call.rows("goods");
            if (rows.isEmpty())
                throw new SupplierServer.Failure("请添加商品规格");
            // Checks every row before anything changes
            int groupId = 0;
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : rows) {
                JSONObject goods = store.find("goods", "id", row.getString("goods_id"));
                if (goods != null && goods.getIntValue("userId") != user.getIntValue("id"))
                    goods = null;
                if (goods != null && groupId != 0 && goods.getIntValue("groupId") != groupId)
                    throw new SupplierServer.Failure("商品不存在");
                if (goods != null)
                    groupId = goods.getIntValue("groupId");
                found.add(goods);
                if (isTrue(row.getString("is_delete")))
                    continue;
                String color = row.getString("color");
                if (color == null || color.trim().isEmpty())
                    throw new SupplierServer.Failure("请填写规格/颜色");
                row.put("color", color.trim());
                row.put("price", Store.money(price(row.getString("price"))));
                JSONArray imgs = new JSONArray();
                if (row.get("imgs") != null) {
                    for (Object imgId : (List<?>) row.get("imgs"))
                        imgs.add(Store.view(store.own("pictures", "imgId", imgId, user, "图片不存在")));
                }
                row.put("imgs", imgs);
            }
            if (groupId == 0)
                groupId = store.nextId("goods", "groupId");
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.get(i);
                JSONObject goods = found.get(i);
                if (isTrue(row.getString("is_delete"))) {
                    if (goods != null)
                        remove(store, goods);
                    continue;
                }
                if (goods == null) {
                    goods = new JSONObject(true);
                    goods.put("id", store.nextId("goods", "id"));
                    goods.put("userId", user.getIntValue("id"));
                    goods.put("groupId", groupId);
                    store.list("goods").add(goods);
                }
                JSONObject color = new JSONObject();
                color.put("color", row.getString("color"));
                goods.put("color", color);
                goods.put("price", row.getDoubleValue("price"));
                // is_pass 0 takes the variant off the shelf; absent means on sale
                goods.put("isPass", "0".equals(row.getString("is_pass")) || "false".equals(row.getString("is_pass")) ? 0 : 1);
                JSONArray imgs = row.getJSONArray("imgs");
                goods.put("imgs", imgs);
                goods.put("imagePath", imgs.isEmpty() ? "" : imgs.getJSONObject(0).getString("thumbUrl"));
            }
            JSONObject model = new JSONObject();
            model.put("name", call.optParam("version") == null ? "" : call.optParam("version").trim());
            List<Object> variants = new ArrayList<>();
            for (JSONObject goods : group(store, user, groupId)) {
                goods.put("brandId", brand.getLongValue("brandId"));
                goods.put("name", name);
                goods.put("model", model);
                goods.put("unit", call.optParam("unit") == null ? "" : call.optParam("unit"));
                goods.put("minAmount", Math.max(1, call.optInt("min_amount")));
                variants.add(product(store, goods, null));
            }
            return new SupplierServer.Reply("保存成功", variants);
        });

        server.add("admin/goods/allShipping", call -> views(store.owned("shippings", call.user())));
        server.add("admin/goods/addShipping", call -> {
            JSONObject user = call.user();
            JSONObject shipping = new JSONObject(true);
            shipping.put("shippingId", store.nextId("shippings", "shippingId"));
            shipping.put("userId", user.getIntValue("id"));
            fillShipping(store, call, user, shipping);
            store.list("shippings").add(shipping);
            return Store.view(shipping);
        });
        server.add("admin/goods/updateShipping", call -> {
            JSONObject user = call.user();
            JSONObject shipping = store.own("shippings", "shippingId", call.param("shipping_id"), user, "运费模版不存在");
            fillShipping(store, call, user, shipping);
            return Store.view(shipping);
        });
        server.add("admin/goods/deleteShipping", call -> {
            store.list("shippings").remove(store.own("shippings", "shippingId", call.param("shipping_id"),
                    call.user(), "运费模版不存在"));
            return "删除成功";
        });
    }

    static List<Object> views(List<JSONObject> items) {
        List<Object> views = new ArrayList<>();
        for (JSONObject item : items)
            views.add(Store.view(item));
        return views;
    }

    /** The customer named by customer_id, or null when none is named (0 or absent). */
    static JSONObject customer(Store store, SupplierServer.Call call, JSONObject user) throws SupplierServer.Failure {
        int id = call.optInt("customer_id");
        return id == 0 ? null : store.own("customers", "id", id, user, "客户不存在");
    }

    /**
     * A variant as the app's Product: price is the supplier's price, outPrice the customer's
     * (the special price set for the customer, else the price at the customer's discount rate).
     */
    static JSONObject product(Store store, JSONObject goods, JSONObject customer) {
        JSONObject product = Store.view(goods);
        double outPrice = goods.getDoubleValue("price");
        if (customer != null) {
            JSONObject special = specialPrice(store, customer.getIntValue("id"), goods.getIntValue("id"));
            outPrice = special != null ? special.getDoubleValue("price")
                    : Store.money(outPrice * customer.getDoubleValue("rate"));
        }
        product.put("outPrice", outPrice);
        return product;
    }

    static JSONObject specialPrice(Store store, int customerId, int goodsId) {
        for (Object item : store.list("prices")) {
            JSONObject price = (JSONObject) item;
            if (price.getIntValue("customerId") == customerId && price.getIntValue("goodsId") == goodsId)
                return price;
        }
        return null;
    }

    static double price(String text) throws SupplierServer.Failure {
        double price;
        try {
            price = Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            throw new SupplierServer.Failure("价格有误");
        }
        if (price < 0.01)
            throw new SupplierServer.Failure("价格至少0.01");
        return price;
    }

    private static boolean isTrue(String flag) {
        return "1".equals(flag) || "true".equals(flag);
    }

    private static List<JSONObject> group(Store store, JSONObject user, int groupId) {
        List<JSONObject> variants = new ArrayList<>();
        for (JSONObject goods : store.owned("goods", user)) {
            if (goods.getIntValue("groupId") == groupId)
                variants.add(goods);
        }
        return variants;
    }

    private static void remove(Store store, JSONObject goods) {
        store.list("goods").remove(goods);
        store.list("prices").removeIf(price -> ((JSONObject) price).getIntValue("goodsId") == goods.getIntValue("id"));
    }

    private static String brandName(Store store, SupplierServer.Call call, JSONObject user) throws SupplierServer.Failure {
        String name = call.param("brand_name").trim();
        if (name.isEmpty())
            throw new SupplierServer.Failure("请输入分类名");
        for (JSONObject brand : store.owned("brands", user)) {
            if (brand.getString("name").equals(name) && !String.valueOf(brand.get("brandId")).equals(call.optParam("brand_id")))
                throw new SupplierServer.Failure("该分类已存在");
        }
        return name;
    }

    private static void fillShipping(Store store, SupplierServer.Call call, JSONObject user, JSONObject shipping)
            throws SupplierServer.Failure {
        String name = call.param("name").trim();
        for (JSONObject other : store.owned("shippings", user)) {
            if (other != shipping && other.getString("shippingName").equals(name))
                throw new SupplierServer.Failure("该运费模版已存在");
        }
        double basicFee = call.number("basic_fee");
        double stepFee = call.number("step_fee");
        if (basicFee < 0 || stepFee < 0)
            throw new SupplierServer.Failure("运费不能小于0");
        shipping.put("shippingName", name);
        shipping.put("basicFee", Store.money(basicFee));
        shipping.put("basicValue", call.param("basic_value"));
        shipping.put("stepFee", Store.money(stepFee));
        shipping.put("stepValue", call.param("step_value"));
    }
}
