// Stand-in for the cinema backend: the data a stub server holds (loaded from seed.json) and the
// work behind each API path. One instance per server; StubServer does the HTTP side.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Backend {

	static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final long PAYABLE_SECONDS = 15 * 60;
	static final int NOT_LOGGED_IN = 1001;

	/** A failed business check: the reply's status and message (and an optional "errorCode"). */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;
		final Integer errorCode;

		Fail(int status, String message, Integer errorCode) {
			super(message);
			this.status = status;
			this.errorCode = errorCode;
		}
	}

	/** One call: its params, the logged-in phone (or null) and the server's base URL. */
	static final class Call {
		final Map<String, String> params;
		final String phone;
		final String baseUrl;

		Call(Map<String, String> params, String phone, String baseUrl) {
			this.params = params;
			this.phone = phone;
			this.baseUrl = baseUrl;
		}

		String need(String key) {
			String value = params.get(key);
			if (value == null || value.trim().isEmpty()) {
				throw fail("缺少参数 " + key);
			}
			return value.trim();
		}

		int number(String key, int fallback) {
			String value = params.get(key);
			if (value == null || value.trim().isEmpty()) {
				return fallback;
			}
			try {
				return Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				throw fail("参数 " + key + " 不是数字");
			}
		}
	}

	private interface Handler {
		Object handle(Call call);
	}

	private final Map<String, Handler> routes = new HashMap<>();
	private final Set<String> sessionRoutes = new TreeSet<>();

	private final JSONObject version;
	private final List<JSONObject> cinemas;
	private final List<JSONObject> movies;
	private final List<JSONObject> plans;
	private final int seatRows;
	private final int seatColumns;
	private final List<JSONObject> cards;
	private final List<JSONObject> coupons;
	private final List<JSONObject> orders;
	private final Map<String, String> passwords = new HashMap<>(); // phone -> MD5 hex
	private final Map<String, String> sessions = new HashMap<>(); // session id -> phone
	private final Map<String, String> codes = new HashMap<>(); // "register:phone" / "reset:phone" -> code
	private final Map<String, String> lastCodes = new HashMap<>(); // phone -> last code issued
	private final Random random = new Random();

	Backend(String seedText) {
		JSONObject seed = JSON.parseObject(seedText);
		LocalDate today = LocalDate.now();
		LocalDateTime now = LocalDateTime.now();
		version = seed.getJSONObject("version");
		cinemas = list(seed, "cinemas");
		movies = list(seed, "movies");
		for (JSONObject m : movies) {
			m.put("showdate", today.plusDays(m.getIntValue("showdateOffset")).toString());
		}
		plans = list(seed, "plans");
		for (JSONObject p : plans) {
			p.put("featureTime", today.plusDays(p.getIntValue("dayOffset")) + " " + p.getString("time") + ":00");
		}
		seatRows = seed.getJSONObject("hall").getIntValue("rows");
		seatColumns = seed.getJSONObject("hall").getIntValue("columns");
		for (JSONObject u : list(seed, "users")) {
			passwords.put(u.getString("phone"), u.getString("password"));
		}
		cards = list(seed, "cards");
		coupons = list(seed, "coupons");
		for (JSONObject c : coupons) {
			String expire = today.plusDays(c.getIntValue("validDays")) + " 23:59:59";
			c.put("expireDate", expire);
			c.put("endDate", expire);
		}
		orders = list(seed, "orders");
		for (JSONObject o : orders) {
			stamp(o, now.minusMinutes(o.getIntValue("minutesAgo")));
		}

		route("app/version", false, this::version);
		route("cinema/list", false, this::cinemaList);
		route("movie/showing", false, this::showingMovies);
		route("movie/coming", false, this::comingMovies);
		route("movie/plandates", false, this::planDates);
		route("movie/plans", false, this::planList);
		route("movie/seats", false, c -> seatsOf(plan(c)));
		route("validcode/register", false, c -> issueCode(c, "register"));
		route("validcode/reset", false, c -> issueCode(c, "reset"));
		route("user/register", false, this::register);
		route("user/login", false, this::login);
		route("user/resetpassword", false, this::resetPassword);
		route("user/changepassword", true, this::changePassword);
		route("coupon/bind", true, this::bindCoupon);
		route("coupon/binded", true, this::boundCoupons);
		route("coupon/check", true, this::checkCoupons);
		route("member/cards", true, this::memberCards);
		route("member/discount", true, this::memberDiscount);
		route("member/bind", true, this::bindCard);
		route("order/list", true, this::orderList);
		route("order/create", true, this::createOrder);
		route("order/detail", true, c -> orderJson(userOrder(c), c.baseUrl));
		route("order/delete", true, this::deleteOrder);
		route("order/confirm", true, this::confirmOrder);
		route("order/paybycard", true, this::payByCard);
	}

	private void route(String path, boolean needsSession, Handler handler) {
		routes.put(path, handler);
		if (needsSession) {
			sessionRoutes.add(path);
		}
	}

	/** The reply {status, message, data} for a path, or null when no such path exists. */
	synchronized JSONObject call(String path, Map<String, String> params, String sessionId, String baseUrl) {
		Handler handler = routes.get(path);
		if (handler == null) {
			return null;
		}
		JSONObject reply = new JSONObject(true);
		try {
			String phone = sessionId == null ? null : sessions.get(sessionId);
			if (phone == null && sessionRoutes.contains(path)) {
				throw new Fail(NOT_LOGGED_IN, "请先登录", null);
			}
			Object data = handler.handle(new Call(params, phone, baseUrl));
			reply.put("status", 0);
			reply.put("message", "success");
			reply.put("data", data);
		} catch (Fail f) {
			reply.put("status", f.status);
			reply.put("message", f.getMessage());
			if (f.errorCode != null) {
				reply.put("errorCode", f.errorCode);
			}
		}
		return reply;
	}

	synchronized String issuedCode(String phone) {
		return lastCodes.get(phone);
	}

	// ---- catalogue ----

	private Object version(Call c) {
		JSONObject data = pick(version, "version", "forceUpdate");
		data.put("downloadLink", c.baseUrl + "files/app.apk");
		data.put("updateMessage", version.getString("updateMessage"));
		return data;
	}

	private Object cinemaList(Call c) {
		String cityId = c.need("city_id");
		String movieId = c.params.get("movie_id");
		return cinemas.stream()
				.filter(ci -> cityId.equals(ci.getString("cityId")))
				.filter(ci -> movieId == null || movieId.isEmpty() || plans.stream().anyMatch(p ->
						movieId.equals(p.getString("movieId")) && ci.getString("cinemaId").equals(p.getString("cinemaId"))))
				.map(Backend::cinemaJson).collect(Collectors.toList());
	}

	private Object showingMovies(Call c) {
		String cityId = c.need("city_id");
		String cinemaId = c.params.get("cinema_id");
		Set<String> cinemaIds = cinemas.stream().filter(ci -> cityId.equals(ci.getString("cityId")))
				.map(ci -> ci.getString("cinemaId"))
				.filter(id -> cinemaId == null || cinemaId.isEmpty() || id.equals(cinemaId))
				.collect(Collectors.toSet());
		return movieList(c, m -> plans.stream().anyMatch(p ->
				m.getString("movieId").equals(p.getString("movieId")) && cinemaIds.contains(p.getString("cinemaId"))));
	}

	private Object comingMovies(Call c) {
		c.need("city_id");
		LocalDate today = LocalDate.now();
		return movieList(c, m -> LocalDate.parse(m.getString("showdate")).isAfter(today));
	}

	private List<JSONObject> movieList(Call c, Predicate<JSONObject> filter) {
		return movies.stream().filter(filter).map(m -> movieJson(m, c.baseUrl)).collect(Collectors.toList());
	}

	private List<JSONObject> plansOf(Call c) {
		String cinemaId = c.need("cinema_id");
		String movieId = c.need("movie_id");
		return plans.stream()
				.filter(p -> cinemaId.equals(p.getString("cinemaId")) && movieId.equals(p.getString("movieId")))
				.sorted(Comparator.comparing(p -> p.getString("featureTime")))
				.collect(Collectors.toList());
	}

	private Object planDates(Call c) {
		return new ArrayList<>(plansOf(c).stream().map(p -> p.getString("featureTime").substring(0, 10))
				.collect(Collectors.toCollection(TreeSet::new)));
	}

	private Object planList(Call c) {
		String date = c.need("date");
		return plansOf(c).stream().filter(p -> p.getString("featureTime").startsWith(date))
				.map(Backend::planJson).collect(Collectors.toList());
	}

	private JSONObject plan(Call c) {
		JSONObject plan = find(plans, "planId", c.need("plan_id"));
		if (plan == null) {
			throw fail("排期不存在");
		}
		return plan;
	}

	/** Every seat of the hall; one is sold while a paid, issuing or still payable order of the plan holds it. */
	private List<JSONObject> seatsOf(JSONObject plan) {
		Set<String> sold = new HashSet<>();
		for (JSONObject o : orders) {
			String status = o.getString("orderStatus");
			if (plan.getString("planId").equals(o.getString("planId"))
					&& ("3".equals(status) || "4".equals(status) || "1".equals(status) && inPayTime(o))) {
				sold.addAll(List.of(o.getString("seatInfo").split("\\s+")));
			}
		}
		List<JSONObject> seats = new ArrayList<>();
		for (int row = 1; row <= seatRows; row++) {
			for (int column = 1; column <= seatColumns; column++) {
				JSONObject seat = new JSONObject(true);
				seat.put("row", row);
				seat.put("column", column);
				seat.put("name", row + "排" + column + "座");
				seat.put("sold", sold.contains(seat.getString("name")));
				seats.add(seat);
			}
		}
		return seats;
	}

	// ---- users ----

	private Object issueCode(Call c, String purpose) {
		String phone = c.need("phone");
		if (!phone.matches("\\d{11}")) {
			throw fail("手机号格式错误");
		}
		boolean known = passwords.containsKey(phone);
		if ("register".equals(purpose) && known) {
			throw fail("该手机号已注册");
		}
		if ("reset".equals(purpose) && !known) {
			throw fail("该手机号未注册");
		}
		String code = digits(6);
		codes.put(purpose + ":" + phone, code);
		lastCodes.put(phone, code);
		System.out.println("validcode for " + phone + ": " + code);
		return null;
	}

	private void useCode(Call c, String purpose, String phone) {
		String code = c.params.get("validcode");
		if (code == null || !code.trim().equals(codes.get(purpose + ":" + phone))) {
			throw fail("验证码错误");
		}
		codes.remove(purpose + ":" + phone);
	}

	private Object register(Call c) {
		String phone = c.need("phone");
		String password = c.need("password");
		if (passwords.containsKey(phone)) {
			throw fail("该手机号已注册");
		}
		useCode(c, "register", phone);
		passwords.put(phone, password.toLowerCase());
		return null;
	}

	private Object login(Call c) {
		String phone = c.need("phone");
		String password = c.need("password");
		if (!password.equalsIgnoreCase(passwords.getOrDefault(phone, ""))) {
			throw fail("手机号或密码错误");
		}
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sessionId, phone);
		JSONObject data = new JSONObject(true);
		data.put("sessionId", sessionId);
		data.put("userName", phone);
		return data;
	}

	private Object resetPassword(Call c) {
		String phone = c.need("phone");
		String password = c.need("password");
		if (!passwords.containsKey(phone)) {
			throw fail("该手机号未注册");
		}
		useCode(c, "reset", phone);
		passwords.put(phone, password.toLowerCase());
		return null;
	}

	private Object changePassword(Call c) {
		String oldPassword = c.need("old_password");
		String newPassword = c.need("new_password");
		if (!oldPassword.equalsIgnoreCase(passwords.get(c.phone))) {
			throw fail("原密码错误");
		}
		passwords.put(c.phone, newPassword.toLowerCase());
		return null;
	}

	// ---- coupons and member cards ----

	private Object bindCoupon(Call c) {
		String code = c.need("code");
		JSONObject coupon = find(coupons, "couponId", code);
		if (coupon == null) {
			throw fail("无效的券码");
		}
		if (coupon.getString("owner") != null) {
			throw fail("该券码已被绑定");
		}
		coupon.put("owner", c.phone);
		return couponJson(coupon);
	}

	private Object boundCoupons(Call c) {
		return page(c, coupons.stream()
				.filter(cp -> c.phone.equals(cp.getString("owner")) && !cp.getBooleanValue("used"))
				.map(Backend::couponJson).collect(Collectors.toList()));
	}

	/** The user's unused coupons named by a comma-joined list; any other code fails. */
	private List<JSONObject> userCoupons(Call c, String joined) {
		List<JSONObject> result = new ArrayList<>();
		for (String id : new LinkedHashSet<>(List.of(joined.split(",")))) {
			if (id.trim().isEmpty()) {
				continue;
			}
			JSONObject coupon = find(coupons, "couponId", id.trim());
			if (coupon == null || !c.phone.equals(coupon.getString("owner"))) {
				throw fail("优惠券 " + id.trim() + " 不可用");
			}
			if (coupon.getBooleanValue("used")) {
				throw fail("优惠券 " + id.trim() + " 已使用");
			}
			result.add(coupon);
		}
		return result;
	}

	private static double leftToPay(JSONObject order, List<JSONObject> coupons) {
		double covered = coupons.stream().mapToDouble(cp -> cp.getDoubleValue("value")).sum();
		return round(Math.max(0, order.getDoubleValue("agio") - covered));
	}

	private Object checkCoupons(Call c) {
		JSONObject order = userOrder(c);
		JSONObject data = new JSONObject(true);
		data.put("orderValue", leftToPay(order, userCoupons(c, c.params.getOrDefault("codes", ""))));
		return data;
	}

	private Object memberCards(Call c) {
		return cards.stream().filter(cd -> c.phone.equals(cd.getString("owner")))
				.map(Backend::cardJson).collect(Collectors.toList());
	}

	private JSONObject userCard(Call c) {
		JSONObject card = find(cards, "cardNo", c.need("card_no"));
		if (card == null || !c.phone.equals(card.getString("owner"))) {
			throw fail("会员卡不存在");
		}
		return card;
	}

	/** Binds a card that has no owner yet to the user, when its password matches. */
	private Object bindCard(Call c) {
		JSONObject card = find(cards, "cardNo", c.need("card_no"));
		if (card == null) {
			throw fail("会员卡不存在");
		}
		if (!card.getString("password").equals(c.need("card_pass"))) {
			throw fail("会员卡密码错误");
		}
		if (card.getString("owner") != null) {
			throw fail("该会员卡已被绑定");
		}
		card.put("owner", c.phone);
		return null;
	}

	private Object memberDiscount(Call c) {
		JSONObject card = userCard(c);
		JSONObject order = userOrder(c);
		JSONObject data = new JSONObject(true);
		data.put("vipPrice", round(card.getDoubleValue("discountPrice") * order.getIntValue("count")));
		return data;
	}

	// ---- orders ----

	private JSONObject userOrder(Call c) {
		JSONObject order = find(orders, "orderId", c.need("order_id"));
		if (order == null || !c.phone.equals(order.getString("owner"))) {
			throw fail("订单不存在");
		}
		return order;
	}

	private static boolean inPayTime(JSONObject order) {
		LocalDateTime time = LocalDateTime.parse(order.getString("orderTime"), DATE_TIME);
		return Duration.between(time, LocalDateTime.now()).getSeconds() < PAYABLE_SECONDS;
	}

	private static void checkPayable(JSONObject order) {
		if (!"1".equals(order.getString("orderStatus"))) {
			throw fail("订单当前状态不能支付");
		}
		if (!inPayTime(order)) {
			throw fail("订单已超过15分钟支付时限");
		}
	}

	private static void stamp(JSONObject order, LocalDateTime time) {
		order.put("orderTime", time.format(DATE_TIME));
		order.put("mobile", order.getString("owner"));
		order.put("channelOrderId", "CH" + order.getString("orderId"));
	}

	private void issueTicket(JSONObject order) {
		String ticketNo = digits(10);
		String validCode = digits(6);
		order.put("orderStatus", "4");
		order.put("ticketNo", ticketNo);
		order.put("validCode", validCode);
		order.put("qrCode", "TICKET|" + order.getString("orderId") + "|" + ticketNo + "|" + validCode);
		order.put("orderMessage", "取票码已发送至手机");
	}

	private Object orderList(Call c) {
		return page(c, orders.stream().filter(o -> c.phone.equals(o.getString("owner")))
				.sorted(Comparator.comparing((JSONObject o) -> o.getString("orderTime")).reversed())
				.map(o -> orderJson(o, c.baseUrl)).collect(Collectors.toList()));
	}

	/** Places an unpaid order of the user for free seats of the plan ("5排6座 5排7座"). */
	private Object createOrder(Call c) {
		JSONObject plan = plan(c);
		Map<String, JSONObject> seats = seatsOf(plan).stream().collect(Collectors.toMap(s -> s.getString("name"), s -> s));
		Set<String> chosen = new LinkedHashSet<>(List.of(c.need("seat_info").split("\\s+")));
		for (String name : chosen) {
			if (!seats.containsKey(name)) {
				throw fail("座位 " + name + " 不存在");
			}
			if (seats.get(name).getBooleanValue("sold")) {
				throw fail("座位 " + name + " 已售出，请重新选座");
			}
		}
		JSONObject order = new JSONObject(true);
		order.put("orderId", String.valueOf(orders.stream().mapToLong(o -> Long.parseLong(o.getString("orderId"))).max().orElse(10000) + 1));
		order.put("owner", c.phone);
		order.put("planId", plan.getString("planId"));
		order.put("orderStatus", "1");
		order.put("seatInfo", String.join(" ", chosen));
		order.put("count", chosen.size());
		order.put("agio", round(plan.getDoubleValue("price") * chosen.size()));
		stamp(order, LocalDateTime.now());
		orders.add(order);
		return orderJson(order, c.baseUrl);
	}

	private Object deleteOrder(Call c) {
		userOrder(c).put("orderStatus", "2");
		return null;
	}

	private Object confirmOrder(Call c) {
		JSONObject order = userOrder(c);
		checkPayable(order);
		List<JSONObject> used = userCoupons(c, c.params.getOrDefault("coupon_ids", ""));
		double left = leftToPay(order, used);
		JSONObject data = new JSONObject(true);
		if (left <= 0) {
			used.forEach(cp -> cp.put("used", true));
			issueTicket(order);
			data.put("payUrl", "");
			return data;
		}
		int payment = c.number("payment_code", 0);
		String fee = String.format("%.2f", left);
		if (payment == 8) {
			String movieName = find(movies, "movieId", planOf(order).getString("movieId")).getString("movieName");
			String text = "partner=2088000000000000&out_trade_no=" + order.getString("orderId")
					+ "&subject=" + movieName + "&total_fee=" + fee;
			data.put("payUrl", text + "&sign_type=MD5&sign=" + md5(text));
		} else if (payment == 17) {
			JSONObject wx = new JSONObject(true);
			wx.put("partnerid", "1900000000");
			wx.put("prepayid", "wx" + md5(order.getString("orderId") + System.nanoTime()).substring(0, 24));
			wx.put("packageValue", "Sign=WXPay");
			wx.put("noncestr", md5(String.valueOf(random.nextLong())));
			wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			wx.put("sign", md5(wx.toJSONString() + fee).toUpperCase());
			data.put("payUrl", wx.toJSONString());
		} else {
			throw fail("不支持的支付方式");
		}
		return data;
	}

	private Object payByCard(Call c) {
		JSONObject order = userOrder(c);
		JSONObject card = userCard(c);
		if (!card.getString("password").equals(c.params.get("card_pass"))) {
			throw new Fail(2, "会员卡密码错误", 622);
		}
		checkPayable(order);
		double discount = card.getDoubleValue("discountPrice");
		double amount = discount > 0 ? discount * order.getIntValue("count") : order.getDoubleValue("agio");
		double balance = card.getDoubleValue("balance");
		if (balance < amount) {
			throw new Fail(2, "会员卡余额不足", 622);
		}
		card.put("balance", round(balance - amount));
		issueTicket(order);
		return null;
	}

	// ---- JSON views ----

	private static JSONObject cinemaJson(JSONObject c) {
		return pick(c, "cinemaId", "cinemaName", "address", "cityId", "latitude", "longitude");
	}

	private static JSONObject movieJson(JSONObject m, String baseUrl) {
		JSONObject json = pick(m, "movieId", "movieName", "moviePoster", "director", "actors", "point",
				"showdate", "screenTypes");
		json.put("moviePoster", baseUrl + m.getString("moviePoster"));
		return json;
	}

	private static JSONObject planJson(JSONObject p) {
		return pick(p, "planId", "cinemaId", "movieId", "hallName", "language", "screenType", "featureTime",
				"price", "goldVipPrice", "diamondVipPrice");
	}

	private JSONObject planOf(JSONObject order) {
		return find(plans, "planId", order.getString("planId"));
	}

	private JSONObject orderJson(JSONObject o, String baseUrl) {
		JSONObject json = pick(o, "orderId", "channelOrderId", "orderStatus", "orderMessage", "orderTime",
				"seatInfo", "mobile", "count", "agio", "ticketNo", "validCode");
		if ("4".equals(o.getString("orderStatus"))) {
			json.put("qrCode", o.getString("qrCode"));
		}
		JSONObject plan = planOf(o);
		JSONObject planJson = planJson(plan);
		planJson.put("movie", movieJson(find(movies, "movieId", plan.getString("movieId")), baseUrl));
		planJson.put("cinema", cinemaJson(find(cinemas, "cinemaId", plan.getString("cinemaId"))));
		json.put("plan", planJson);
		return json;
	}

	private static JSONObject couponJson(JSONObject c) {
		JSONObject json = pick(c, "couponId", "title", "type", "name", "value", "price", "expireDate", "endDate");
		JSONObject info = new JSONObject(true);
		info.put("ruleDesc", c.getString("ruleDesc"));
		json.put("info", info);
		return json;
	}

	private static JSONObject cardJson(JSONObject c) {
		JSONObject json = pick(c, "cardNo", "holderName", "level", "levelDesc", "foreignCinemaName");
		json.put("balance", String.format("%.2f", c.getDoubleValue("balance")));
		return json;
	}

	// ---- helpers ----

	static Fail fail(String message) {
		return new Fail(1, message, null);
	}

	private static List<JSONObject> list(JSONObject seed, String key) {
		JSONArray array = seed.getJSONArray(key);
		List<JSONObject> result = new ArrayList<>();
		for (int i = 0; i < array.size(); i++) {
			result.add(array.getJSONObject(i));
		}
		return result;
	}

	private static JSONObject find(List<JSONObject> items, String key, String value) {
		return items.stream().filter(o -> value.equals(o.getString(key))).findFirst().orElse(null);
	}

	/** A new ordered object with the given keys of src that are present; decimals become doubles. */
	private static JSONObject pick(JSONObject src, String... keys) {
		JSONObject json = new JSONObject(true);
		for (String key : keys) {
			Object value = src.get(key);
			if (value != null) {
				json.put(key, value instanceof BigDecimal ? ((BigDecimal) value).doubleValue() : value);
			}
		}
		return json;
	}

	private static List<JSONObject> page(Call c, List<JSONObject> items) {
		int pageNo = Math.max(1, c.number("page_no", 1));
		int pageSize = Math.max(1, c.number("page_size", 10));
		int from = Math.min(items.size(), (pageNo - 1) * pageSize);
		return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
	}

	private static double round(double amount) {
		return Math.round(amount * 100) / 100.0;
	}

	private String digits(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	private static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
