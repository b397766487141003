package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

/** The stand-in server's account calls: admin/user/... */
class AccountEndpoints {
    private static final SecureRandom random = new SecureRandom();

    static void register(SupplierServer server) {
        Store store = server.store;

        server.add("admin/user/login", call -> {
            JSONObject user = store.find("users", "phone", call.param("account"));
            if (user == null || !user.getString("password").equals(call.param("password")))
                throw new SupplierServer.Failure("账号或密码错误");
            String token = UUID.randomUUID().toString();
            store.tokens.put(token, user);
            return view(user, token);
        });
        server.add("admin/user/info", call -> view(call.user(), call.token));
        server.add("admin/user/logout", call -> {
            call.user();
            store.tokens.remove(call.token);
            return "退出成功";
        });
        server.add("admin/user/sendCheckCode", call -> {
            String mobile = call.param("mobile");
            boolean registered = store.find("users", "phone", mobile) != null;
            if ("register".equals(call.param("type")) && registered)
                throw new SupplierServer.Failure("该手机号已注册");
            if ("reset".equals(call.param("type")) && !registered)
                throw new SupplierServer.Failure("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            store.checkCodes.put(mobile, code);
            // The SMS gateway is not rebuilt: the code is printed instead
            System.out.println("SMS to " + mobile + ": " + code);
            return "验证码已发送";
        });
        server.add("admin/user/verifyCheckCode", call -> {
            checkCode(store, call);
            return "验证成功";
        });
        server.add("admin/user/register", call -> {
            checkCode(store, call);
            String mobile = call.param("mobile");
            if (store.find("users", "phone", mobile) != null)
                throw new SupplierServer.Failure("该手机号已注册");
            JSONObject user = new JSONObject(true);
            int id = store.nextId("users", "id");
            user.put("id", id);
            user.put("userId", id);
            user.put("phone", mobile);
            user.put("password", newPassword(call));
            // A new account's profile fields are blank, not missing, like the seeded ones
            for (String key : new String[]{"name", "companyname", "img", "qq", "address",
                    "pcyCompanyCashType", "pcyCompanySellinfo", "shopSn"})
                user.put(key, "");
            user.put("userRole", 0);
            store.list("users").add(user);
            store.checkCodes.remove(mobile);
            return "注册成功";
        });
        server.add("admin/user/modifyPassword", call -> {
            checkCode(store, call);
            JSONObject user = store.find("users", "phone", call.param("mobile"));
            if (user == null)
                throw new SupplierServer.Failure("该手机号未注册");
            user.put("password", newPassword(call));
            store.checkCodes.remove(call.param("mobile"));
            return "密码修改成功";
        });
        server.add("admin/user/modifyPassword2", call -> {
            JSONObject user = call.user();
            if (!user.getString("password").equals(call.param("oldPassword")))
                throw new SupplierServer.Failure("原密码错误");
            user.put("password", newPassword(call));
            return "密码修改成功";
        });
        server.add("admin/user/modify", call -> {
            JSONObject user = call.user();
            copy(call, "c_name", user, "companyname");
            copy(call, "u_name", user, "name");
            copy(call, "qq", user, "qq");
            copy(call, "address", user, "address");
            copy(call, "pcy_company_cashtype", user, "pcyCompanyCashType");
            copy(call, "pcy_company_sellinfo", user, "pcyCompanySellinfo");
            SupplierServer.Upload image = call.files.get("img_b2b");
            if (image != null)
                user.put("img", store.saveUpload(image));
            return view(user, call.token);
        });
    }

    /** The user as the app sees it: without password, with the session's token. */
    private static JSONObject view(JSONObject user, String token) {
        JSONObject view = new JSONObject(true);
        view.putAll(user);
        view.remove("password");
        view.put("token", token);
        return view;
    }

    private static void checkCode(Store store, SupplierServer.Call call) throws SupplierServer.Failure {
        if (!call.param("code").equals(store.checkCodes.get(call.param("mobile"))))
            throw new SupplierServer.Failure("验证码错误");
    }

    private static String newPassword(SupplierServer.Call call) throws SupplierServer.Failure {
        String password = call.param("password");
        if (password.length() < 6)
            throw new SupplierServer.Failure("密码至少6位");
        return password;
    }

    private static void copy(SupplierServer.Call call, String param, JSONObject user, String key) {
        if (call.optParam(param) != null)
            user.put(key, call.optParam(param));
    }
}
