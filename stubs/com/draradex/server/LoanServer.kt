// Stand-in for the loan app's own server (it can't be had): serves every call of net/api/Api.kt and the
// remote switch of net/api/Vest.kt on 127.0.0.1, with real state kept in memory. The app reaches it through
// the host setting (Preference host, applied by DynamicHostInterceptor). What the lender's back office,
// Moxie's server and the SMS gateway would do is done by calling this object (review, payOut, overdue,
// finishMoxieTask, lastCode).
package com.draradex.server

import com.draradex.apparms.utils.SecurityUtil
import com.draradex.whitecard.model.AboutUsInfo
import com.draradex.whitecard.model.AreaData
import com.draradex.whitecard.model.AuthInfo
import com.draradex.whitecard.model.BankCardData
import com.draradex.whitecard.model.BankCardInfo
import com.draradex.whitecard.model.BannerData
import com.draradex.whitecard.model.Detail
import com.draradex.whitecard.model.HomeData
import com.draradex.whitecard.model.HomePopup
import com.draradex.whitecard.model.IDCardAuthData
import com.draradex.whitecard.model.LoanDetail
import com.draradex.whitecard.model.MoxieConfig
import com.draradex.whitecard.model.NoticeData
import com.draradex.whitecard.model.OrderDetail
import com.draradex.whitecard.model.OrderInfo
import com.draradex.whitecard.model.PhoneExists
import com.draradex.whitecard.model.Progres
import com.draradex.whitecard.model.SelectPayInfo
import com.draradex.whitecard.model.SelectRefundAccount
import com.draradex.whitecard.model.SupportBank
import com.draradex.whitecard.model.UserInfo
import com.draradex.whitecard.model.VersionInfo
import com.draradex.whitecard.model.VestConfig
import com.draradex.whitecard.model.VoiseControl
import com.draradex.whitecard.net.HttpResult
import com.draradex.whitecard.net.PagingResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import okio.Buffer

import java.net.InetAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.random.Random

class LoanServer {

    class Card(
        val id: Int, val name: String, val bankCode: String, val bankName: String,
        val bankCardNum: String, val bankPhone: String, var bound: Boolean = false
    )

    class Order(val orderNumber: String, val loan: Int, val fee: Int, val createTime: Long) {
        var status = OrderInfo.AUTHING
        var repaymentDate = 0L
        var exceedDays = 0
        var cardNum = ""
        var bankName = ""
        val progress = arrayListOf<Progres>()
        val payment: Int get() = loan + exceedDays * OVERDUE_FEE_PER_DAY
    }

    class User(val id: Int, val phone: String, var password: String) {
        var name = ""
        var sex = 0
        var idcard = ""
        var idcardAddress = ""
        var validation = ""
        var lastLoginTime = 0L
        // 身份、人脸、个人信息、运营商、淘宝、银行卡
        val steps = IntArray(6)
        val personalInfo = HashMap<String, String>()
        var contacts = ""
        val cards = arrayListOf<Card>()
        var defaultCardId = 0
        val orders = arrayListOf<Order>()
        var payingOrder: Order? = null
        var payingCard: Card? = null
    }

    class Feedback(val phone: String, val content: String, val images: List<String>)

    private val server = MockWebServer()
    private val gson = Gson()
    private val users = LinkedHashMap<String, User>()
    private val sessions = HashMap<String, User>()
    private val codes = HashMap<String, String>()
    private var nextId = 1
    val feedbacks = arrayListOf<Feedback>()

    /** 最近收到的请求，供运行或测试查看请求头 */
    @Volatile
    var lastRequest: RecordedRequest? = null
        private set

    /** 远程开关：true 时打开马甲页面 */
    @Volatile
    var vest = false

    /** 后端超时：接口一律答 505 */
    @Volatile
    var backendTimeout = false

    /** 有值时还款走网页支付 */
    @Volatile
    var webPayUrl: String? = null

    @Volatile
    var sendVoice = 1

    @Volatile
    var latestVersion = VersionInfo(14, "1.4", "修复已知问题", "https://app.example/whitecard-1.4.apk", 0)

    private val banks: List<BankData> = readData("banks.json", object : TypeToken<List<BankData>>() {})
    private val areas: List<AreaData> = readData("areas.json", object : TypeToken<List<AreaData>>() {})

    private class BankData(val id: Int, val bankCode: String, val bankName: String, val prefixes: List<String>)

    private class Call(val request: RecordedRequest, val user: User?) {
        val form: Map<String, String> by lazy { parseForm(request.body.clone().readUtf8()) }
        val parts: List<Part> by lazy { Multipart.parse(request) }
        fun query(name: String): String = request.requestUrl.queryParameter(name) ?: ""
        fun field(name: String): String = form[name] ?: ""
    }

    private class Part(val name: String, val fileName: String?, val text: String)

    private class Failure(val code: Int, val msg: String) : Exception(msg)

    val url: String
        get() = "http://127.0.0.1:${server.port}/"

    fun start(): LoanServer {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    fun shutdown() {
        server.shutdown()
    }

    /** 短信网关：发给这个手机号的最后一个验证码 */
    @Synchronized
    fun lastCode(phone: String): String? = codes[phone]

    @Synchronized
    fun user(phone: String): User? = users[phone]

    /** 会话过期：这个用户的登录全部失效 */
    @Synchronized
    fun expireSessions(phone: String) {
        sessions.values.removeAll { it.phone == phone }
    }

    /** 魔蝎服务端通知：用户的运营商（carrier）或淘宝（taobao）任务完成 */
    @Synchronized
    fun finishMoxieTask(phone: String, taskType: String) {
        val user = users.getValue(phone)
        user.steps[if (taskType == "carrier") STEP_PHONE else STEP_TAOBAO] = PASSED
    }

    /** 后台审核最新的订单：通过进入放款中，否则审核失败 */
    @Synchronized
    fun review(phone: String, pass: Boolean) {
        val order = openOrder(users.getValue(phone)) ?: throw IllegalStateException("no order under review")
        check(order.status == OrderInfo.AUTHING)
        order.status = if (pass) OrderInfo.LOANING else OrderInfo.AUTH_FAIL
        order.progress.add(Progres(if (pass) "审核通过，正在放款" else "很遗憾，审核未通过", System.currentTimeMillis(), if (pass) "审核通过" else "审核失败"))
    }

    /** 后台放款：到账后进入待还款 */
    @Synchronized
    fun payOut(phone: String) {
        val order = openOrder(users.getValue(phone)) ?: throw IllegalStateException("no order")
        check(order.status == OrderInfo.LOANING)
        order.status = OrderInfo.LOAN_SUCCESS
        order.repaymentDate = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(LOAN_DAYS.toLong())
        order.progress.add(Progres("借款已打到尾号${order.cardNum.takeLast(4)}的银行卡", System.currentTimeMillis(), "放款成功"))
    }

    /** 后台记逾期 */
    @Synchronized
    fun overdue(phone: String, days: Int) {
        val order = openOrder(users.getValue(phone)) ?: throw IllegalStateException("no order")
        check(order.status == OrderInfo.LOAN_SUCCESS || order.status == OrderInfo.OVERDUE)
        order.status = OrderInfo.OVERDUE
        order.exceedDays = days
        order.progress.add(Progres("已逾期${days}天，请尽快还款", System.currentTimeMillis(), "已逾期"))
    }

    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse {
        // 接口返回的图片和网页地址：stubs/data 里的同名图片和一个只有标题的网页
        val page = request.requestUrl.encodedPath()
        if (page.endsWith(".png")) {
            val image = javaClass.getResourceAsStream(page.substringAfterLast('/'))?.use { it.readBytes() }
                ?: return MockResponse().setResponseCode(404)
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(image))
        }
        if (page.endsWith(".html")) {
            val title = page.substringAfterLast('/').removeSuffix(".html")
            return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><title>$title</title></head><body><h1>$title</h1></body></html>")
        }
        if (!signatureValid(request)) {
            return json(HttpResult<Any>(403, null, "签名错误"))
        }
        lastRequest = request
        val path = request.requestUrl.encodedPath()
        if (path == "/1.1/classes/VestConfig/current") {
            return MockResponse().setBody(gson.toJson(VestConfig(vest)))
        }
        if (backendTimeout) {
            return json(HttpResult<Any>(505, null, "服务器超时"))
        }
        val user = request.getHeader("Cookie")?.split(";")
            ?.map { it.trim() }?.firstOrNull { it.startsWith("$SESSION=") }
            ?.let { sessions[it.substringAfter("=")] }
        val call = Call(request, user)
        return try {
            val route = routes[path] ?: return MockResponse().setResponseCode(404)
            if (route.needsLogin && user == null) {
                json(HttpResult<Any>(211, null, "登录已失效，请重新登录"))
            } else {
                route.handler(call)
            }
        } catch (e: Failure) {
            json(HttpResult<Any>(e.code, null, e.msg))
        }
    }

    // 与 SignatureInterceptor 相同的算法：md5(host + path + "?t=" + 时间戳 + salt)
    private fun signatureValid(request: RecordedRequest): Boolean {
        val timestamp = request.getHeader("App-Timestamp") ?: return false
        val host = request.getHeader("Host")?.substringBefore(":") ?: return false
        val path = request.requestUrl.pathSegments().joinToString("") { "/$it" }
        return request.getHeader("App-Signature") == SecurityUtil.md5Encrypt("$host$path?t=$timestamp$SIGNATURE_SALT")
    }

    private class Route(val needsLogin: Boolean, val handler: (Call) -> MockResponse)

    private val routes: Map<String, Route> = mapOf(
        // 登录注册
        "/api/user/user/senMsgCode" to open { sendCode(it.field("phone"), it.field("sendType") == "1") },
        "/api/user/user/checkExist" to open { ok(PhoneExists(if (users.containsKey(it.query("phone"))) 1 else 0)) },
        "/api/user/user/register" to open { register(it) },
        "/api/user/user/login" to open { login(it) },
        "/api/user/user/quickLogin" to open { quickLogin(it) },
        "/api/user/user/resetPass" to open { resetPass(it) },
        "/api/user/user/logout" to open { logout(it) },
        "/api/user/user/checkSendVoice" to open { ok(VoiseControl(sendVoice)) },
        "/api/user/userInfo/info.do" to login { ok(userInfo(it.user!!)) },
        // 认证
        "/api/user/user/authInfo.do" to login { ok(authInfo(it.user!!)) },
        "/api/user/userInfo/auth.do" to login { idCardOcr(it) },
        "/api/user/userInfo/save.do" to login { saveIdCard(it) },
        "/api/user/userInfo/save" to login { savePersonalInfo(it) },
        "/api/user/userInfo/saveUserContact.do" to login { saveContacts(it) },
        "/api/user/userInfo/getAddressList.do" to open { ok(areas) },
        "/api/user/userFace/auth.do" to login { faceAuth(it) },
        "/api/user/user/moxieConfig" to login { moxieConfig(it.user!!) },
        // 银行卡
        "/api/user/userBankCard/bankList.do" to open { ok(banks.map { supportBank(it) }) },
        "/api/user/userBankCard/getBankByBankNum.do" to open { ok(supportBank(bankOf(it.query("bankNum")))) },
        "/api/user/userBankCard/v1/auth" to login { bankCardOcr(it) },
        "/api/user/userBankCard/v1/save.do" to login { saveCard(it) },
        "/api/user/userBankCard/v1/bind.do" to login { bindCard(it) },
        "/api/user/userBankCard/v1/bindConfirm.do" to login { bindConfirm(it) },
        "/api/user/userBankCard/v1/detail.do" to login { call -> ok(boundCards(call.user!!).map { cardInfo(it, call.user) }) },
        "/api/user/userBankCard/bindDefault.do" to login { bindDefault(it) },
        "/api/user/userBankCard/unBind.do" to login { unBind(it) },
        "/api/user/userBankCard/getUserBankList.do" to login { payAccounts(it.user!!) },
        // 借款还款
        "/api/user/order/home" to open { ok(home(it.user)) },
        "/api/user/order/loan/detail" to login { loanDetail(it) },
        "/api/user/order/loan" to login { orderLoan(it) },
        "/api/user/order/list" to login { orderList(it) },
        "/api/user/order/detail" to login { orderDetail(it) },
        "/api/user/repayment/checkOrder.do" to login { checkOrder(it) },
        "/api/user/repayment/v1/pay.do" to login { repaymentPay(it) },
        "/api/user/repayment/v1/payConfirm.do" to login { payConfirm(it) },
        // 内容
        "/api/user/banner/findBannerList" to open { ok(banners()) },
        "/api/user/news/findNewsList.do" to open { ok(notices()) },
        "/api/user/activity/popup" to open { ok(HomePopup("新人专享", "newcomer", "${url}popup.png", "${url}newcomer.html")) },
        "/api/user/article/getAgreement.do" to open { ok("《${it.query("code")}》协议全文") },
        "/api/user/appManager/getAppManagerInfo.do" to open { ok(AboutUsInfo("/about.html")) },
        "/api/user/appVersion/queryForceVersion.do" to open { ok(latestVersion) },
        "/api/user/feedBack/commit.do" to login { feedback(it) }
    )

    private fun open(handler: (Call) -> MockResponse) = Route(false, handler)

    private fun login(handler: (Call) -> MockResponse) = Route(true, handler)

    private fun json(result: HttpResult<*>): MockResponse =
        MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(result))

    private fun ok(data: Any? = null): MockResponse = json(HttpResult(200, data, "success"))

    private fun fail(msg: String, code: Int = 500): Nothing = throw Failure(code, msg)

    // ---------------- 账号 ----------------

    private fun sendCode(phone: String, voice: Boolean = false): MockResponse {
        if (phone.length != 11) fail("手机号格式错误")
        val code = String.format("%06d", Random.nextInt(1_000_000))
        codes[phone] = code
        println("LoanServer: ${if (voice) "voice" else "SMS"} code for $phone is $code")
        return ok()
    }

    private fun useCode(phone: String, code: String) {
        if (code.isEmpty() || codes[phone] != code) fail("验证码错误")
        codes.remove(phone)
    }

    private fun startSession(user: User): MockResponse {
        user.lastLoginTime = System.currentTimeMillis()
        val token = UUID.randomUUID().toString()
        sessions[token] = user
        return ok().addHeader("Set-Cookie", "$SESSION=$token; Max-Age=2592000; Path=/; HttpOnly")
    }

    private fun register(call: Call): MockResponse {
        val phone = call.field("phone")
        if (users.containsKey(phone)) fail("该手机号已注册")
        useCode(phone, call.field("msgCode"))
        if (call.field("userPass").isEmpty()) fail("请输入密码")
        val user = User(nextId++, phone, call.field("userPass"))
        users[phone] = user
        return startSession(user)
    }

    private fun login(call: Call): MockResponse {
        val user = users[call.field("phone")] ?: fail("该手机号未注册")
        if (user.password != call.field("userPass")) fail("密码错误")
        return startSession(user)
    }

    private fun quickLogin(call: Call): MockResponse {
        val user = users[call.field("phone")] ?: fail("该手机号未注册")
        useCode(user.phone, call.field("msgCode"))
        return startSession(user)
    }

    private fun resetPass(call: Call): MockResponse {
        val user = users[call.field("phone")] ?: fail("该手机号未注册")
        useCode(user.phone, call.field("msgCode"))
        if (call.field("userPass").isEmpty()) fail("请输入密码")
        user.password = call.field("userPass")
        return ok()
    }

    private fun logout(call: Call): MockResponse {
        call.user?.let { user -> sessions.values.removeAll { it === user } }
        return ok()
    }

    private fun userInfo(user: User) = UserInfo(user.lastLoginTime, "127.0.0.1", user.name, user.phone, user.sex)

    // ---------------- 认证 ----------------

    private fun authInfo(user: User): AuthInfo {
        val money = STEP_AMOUNTS.indices.filter { user.steps[it] == PASSED }.sumOf { STEP_AMOUNTS[it] }
        val s = user.steps
        return AuthInfo(
            0, s[STEP_TAOBAO], s[STEP_BANK], 0L, s[STEP_FACE], s[STEP_ID], 0L, s[STEP_INFO], 0L, money,
            s[STEP_PHONE], 0, if (s.all { it == PASSED }) 1 else 0, 0, 0L, user.id,
            STEP_AMOUNTS[STEP_TAOBAO], STEP_AMOUNTS[STEP_BANK], STEP_AMOUNTS[STEP_FACE],
            STEP_AMOUNTS[STEP_ID], STEP_AMOUNTS[STEP_INFO], STEP_AMOUNTS[STEP_PHONE]
        )
    }

    // 上传的证件照的文字即 OCR 的结果：正面 name=、idcard=、address=，反面 validate=
    private fun idCardOcr(call: Call): MockResponse {
        val side = call.parts.firstOrNull { it.name == "type" }?.text ?: fail("缺少证件面")
        val fields = call.parts.firstOrNull { it.fileName != null }?.text?.lines()
            ?.filter { "=" in it }?.associate { it.substringBefore("=").trim() to it.substringAfter("=").trim() }
            ?: fail("请上传照片")
        val data = if (side == "front") {
            val idcard = fields["idcard"] ?: fail("未识别到身份证号")
            IDCardAuthData(fields["address"] ?: "", idcard, fields["name"] ?: "", "", if (idcard.length == 18 && idcard[16].digitToInt() % 2 == 1) "男" else "女", "")
        } else {
            IDCardAuthData("", "", "", "", "", fields["validate"] ?: fail("未识别到有效期"))
        }
        return ok(data)
    }

    private fun saveIdCard(call: Call): MockResponse {
        val user = call.user!!
        val name = call.field("name")
        val idcard = call.field("idcardNum")
        if (name.isEmpty() || idcard.length != 18 || call.field("validation").isEmpty()) fail("身份信息不完整")
        user.name = name
        user.idcard = idcard
        user.idcardAddress = call.field("idcardAddress")
        user.validation = call.field("validation")
        user.sex = if (idcard[16].digitToInt() % 2 == 1) 1 else 2
        user.steps[STEP_ID] = PASSED
        return ok()
    }

    private fun faceAuth(call: Call): MockResponse {
        requireStep(call.user!!, STEP_FACE)
        if (call.parts.none { it.fileName != null && it.text.isNotEmpty() }) fail("请上传照片")
        call.user.steps[STEP_FACE] = PASSED
        return ok()
    }

    private fun saveContacts(call: Call): MockResponse {
        val contacts = call.field("contactJson")
        val list: List<Map<String, String>> = gson.fromJson(contacts, object : TypeToken<List<Map<String, String>>>() {}.type)
        if (list.size < 2 || list.any { it["name"].isNullOrEmpty() || it["phone"].isNullOrEmpty() }) fail("请填写两个联系人")
        call.user!!.contacts = contacts
        return ok()
    }

    private fun savePersonalInfo(call: Call): MockResponse {
        val user = call.user!!
        requireStep(user, STEP_INFO)
        val missing = listOf("education", "address", "marry", "job", "firstContact", "firstPhone", "otherContact", "otherPhone")
            .filter { call.field(it).isEmpty() }
        if (missing.isNotEmpty()) fail("请填写完整的个人信息")
        if (user.contacts.isEmpty()) fail("请先上传联系人")
        user.personalInfo.putAll(call.form)
        user.steps[STEP_INFO] = PASSED
        return ok()
    }

    private fun moxieConfig(user: User): MockResponse =
        ok(MoxieConfig("stand-in-app-key", "", user.idcard, user.name, user.phone, user.id.toString()))

    // 前面的步骤都通过了才能做这一步
    private fun requireStep(user: User, step: Int) {
        if ((0 until step).any { user.steps[it] != PASSED }) fail("请按顺序完成前面的认证")
    }

    // ---------------- 银行卡 ----------------

    private fun supportBank(bank: BankData) =
        SupportBank(null, bank.bankCode, bank.bankName, null, null, "", bank.id, bank.id, 1, null)

    private fun bankOf(cardNum: String): BankData =
        banks.firstOrNull { bank -> bank.prefixes.any { cardNum.startsWith(it) } } ?: fail("暂不支持该银行卡")

    private fun bankCardOcr(call: Call): MockResponse {
        val number = call.parts.firstOrNull { it.fileName != null }?.text?.trim() ?: fail("请上传照片")
        val bank = bankOf(number.filter { it.isDigit() })
        return ok(BankCardData(number, "借记卡", bank.bankName, bank.bankCode, "", ""))
    }

    private fun saveCard(call: Call): MockResponse {
        val user = call.user!!
        val number = call.field("bankCardNum")
        val bank = bankOf(number)
        if (call.field("name").isEmpty() || call.field("bankPhone").length != 11) fail("银行卡信息不完整")
        user.cards.removeAll { !it.bound && it.bankCardNum == number }
        if (user.cards.any { it.bankCardNum == number }) fail("该银行卡已绑定")
        user.cards.add(Card(nextId++, call.field("name"), bank.bankCode, bank.bankName, number, call.field("bankPhone")))
        return ok()
    }

    private fun bindCard(call: Call): MockResponse {
        val card = call.user!!.cards.firstOrNull { !it.bound && it.bankCardNum == call.field("bankCardNum") } ?: fail("请先保存银行卡")
        if (card.bankPhone != call.field("phone")) fail("预留手机号不一致")
        sendCode(card.bankPhone)
        return ok(card.id.toString())
    }

    private fun bindConfirm(call: Call): MockResponse {
        val user = call.user!!
        val card = user.cards.firstOrNull { !it.bound && codes[it.bankPhone] != null } ?: fail("请先获取验证码")
        useCode(card.bankPhone, call.field("code"))
        card.bound = true
        if (user.defaultCardId == 0) user.defaultCardId = card.id
        user.steps[STEP_BANK] = PASSED
        return ok()
    }

    private fun boundCards(user: User) = user.cards.filter { it.bound }

    private fun cardInfo(card: Card, user: User) = BankCardInfo(
        card.id, card.name, card.bankName, card.bankCardNum, card.bankPhone, "", 1, if (card.id == user.defaultCardId) 1 else 0
    )

    private fun cardOf(user: User, id: String): Card =
        boundCards(user).firstOrNull { it.id.toString() == id } ?: fail("银行卡不存在")

    private fun bindDefault(call: Call): MockResponse {
        call.user!!.defaultCardId = cardOf(call.user, call.field("id")).id
        return ok()
    }

    private fun unBind(call: Call): MockResponse {
        val user = call.user!!
        val card = cardOf(user, call.field("id"))
        if (openOrder(user)?.let { it.cardNum == card.bankCardNum } == true) fail("该卡有未还清的借款")
        user.cards.remove(card)
        if (user.defaultCardId == card.id) user.defaultCardId = boundCards(user).firstOrNull()?.id ?: 0
        return ok()
    }

    private fun payAccounts(user: User): MockResponse {
        val web = webPayUrl
        if (web != null) {
            return ok(SelectPayInfo(true, false, arrayListOf(SelectRefundAccount(null, null, "网页支付", "web", "", "", 0, 2, web))))
        }
        val accounts = boundCards(user).map {
            SelectRefundAccount(it.bankCardNum, it.bankName, null, "bank", "", it.id.toString(), 1, if (it.id == user.defaultCardId) 1 else 0, "")
        }
        return ok(SelectPayInfo(false, accounts.size >= MAX_CARDS, ArrayList(accounts)))
    }

    // ---------------- 借款 ----------------

    private fun openOrder(user: User): Order? = user.orders.lastOrNull {
        it.status in listOf(OrderInfo.AUTHING, OrderInfo.LOANING, OrderInfo.LOAN_SUCCESS, OrderInfo.OVERDUE)
    }

    private fun loansAllowed(user: User): List<Int> {
        val money = authInfo(user).money
        return (1..money / LOAN_STEP).map { it * LOAN_STEP }
    }

    private fun home(user: User?): HomeData {
        if (user == null || user.steps.any { it != PASSED }) {
            return HomeData(null, 0, 1, 0, "", "", "", "", "", "", 0L, arrayListOf())
        }
        val guest = if (user.orders.any { it.status == OrderInfo.COMPLETE || it.status == OrderInfo.COMPLETE_OVERDUE }) 0 else 1
        val order = openOrder(user)
            ?: return HomeData(null, 1, guest, authInfo(user).money, "", "", "", "", "", "", 0L, loansAllowed(user).toMutableList())
        val type = when (order.status) {
            OrderInfo.AUTHING -> 2
            OrderInfo.LOANING -> 3
            OrderInfo.LOAN_SUCCESS -> 4
            else -> 5
        }
        val remainDays = ((order.repaymentDate - System.currentTimeMillis()) / TimeUnit.DAYS.toMillis(1)).coerceAtLeast(0)
        return HomeData(
            order.progress.reversed(), type, guest, order.loan, "", order.orderNumber, order.payment.toString(),
            "${remainDays}天", order.exceedDays.toString(), (order.exceedDays * OVERDUE_FEE_PER_DAY).toString(),
            order.repaymentDate, arrayListOf()
        )
    }

    private fun checkLoan(user: User, loan: String): Card {
        if (user.steps.any { it != PASSED }) fail("请先完成认证")
        if (openOrder(user) != null) fail("您有未完成的借款")
        if (loan.toIntOrNull() !in loansAllowed(user)) fail("借款金额不在额度内")
        return boundCards(user).firstOrNull { it.id == user.defaultCardId } ?: fail("请先设置默认银行卡", 2440)
    }

    private fun loanDetail(call: Call): MockResponse {
        val loan = call.query("loan")
        val card = checkLoan(call.user!!, loan)
        val fee = loan.toInt() * FEE_PERCENT / 100
        return ok(LoanDetail(card.bankName, card.bankCardNum.takeLast(4), LOAN_DAYS, loan, (loan.toInt() - fee).toString(), fee.toString()))
    }

    private fun orderLoan(call: Call): MockResponse {
        val user = call.user!!
        val loan = call.field("loan")
        val card = checkLoan(user, loan)
        val now = System.currentTimeMillis()
        val order = Order("WC$now${user.id}", loan.toInt(), loan.toInt() * FEE_PERCENT / 100, now)
        order.cardNum = card.bankCardNum
        order.bankName = card.bankName
        order.progress.add(Progres("借款申请已提交，等待审核", now, "申请成功"))
        user.orders.add(order)
        return ok()
    }

    private fun orderList(call: Call): MockResponse {
        val page = call.query("page").toIntOrNull() ?: 0
        val pageSize = call.query("pageSize").toIntOrNull() ?: 20
        val all = call.user!!.orders.reversed()
        val data = all.drop(page * pageSize).take(pageSize).map {
            OrderInfo(it.createTime, it.loan.toDouble(), it.orderNumber, it.status, STATUS_NAMES.getValue(it.status))
        }
        return ok(PagingResult(data, pageSize, data.size, page * pageSize, all.size))
    }

    private fun orderOf(user: User, orderNumber: String): Order =
        user.orders.firstOrNull { it.orderNumber == orderNumber } ?: fail("订单不存在")

    private fun orderDetail(call: Call): MockResponse {
        val order = orderOf(call.user!!, call.query("orderNumber"))
        val detail = Detail(
            order.status, LOAN_DAYS, order.loan.toString(), (order.loan - order.fee).toString(), order.payment.toString(),
            order.repaymentDate, order.fee.toString(), order.bankName, order.cardNum.takeLast(4),
            order.exceedDays.toString(), (order.exceedDays * OVERDUE_FEE_PER_DAY).toString(), ""
        )
        return ok(OrderDetail(detail, order.progress.reversed()))
    }

    private fun repayable(call: Call): Pair<Order, Card> {
        val user = call.user!!
        val order = orderOf(user, call.field("orderNum"))
        if (order.status != OrderInfo.LOAN_SUCCESS && order.status != OrderInfo.OVERDUE) fail("该订单无需还款")
        val card = boundCards(user).firstOrNull { it.bankCardNum == call.field("bankCardNum") } ?: fail("银行卡不存在")
        return order to card
    }

    private fun checkOrder(call: Call): MockResponse {
        repayable(call)
        return ok()
    }

    private fun repaymentPay(call: Call): MockResponse {
        val (order, card) = repayable(call)
        call.user!!.payingOrder = order
        call.user.payingCard = card
        sendCode(card.bankPhone)
        return ok()
    }

    private fun payConfirm(call: Call): MockResponse {
        val user = call.user!!
        val order = user.payingOrder ?: fail("请先获取验证码")
        val card = user.payingCard!!
        useCode(card.bankPhone, call.field("code"))
        order.status = if (order.status == OrderInfo.OVERDUE) OrderInfo.COMPLETE_OVERDUE else OrderInfo.COMPLETE
        order.progress.add(Progres("已从尾号${card.bankCardNum.takeLast(4)}的银行卡还款${order.payment}元", System.currentTimeMillis(), "还款成功"))
        user.payingOrder = null
        user.payingCard = null
        return ok()
    }

    // ---------------- 内容 ----------------

    private fun banners() = listOf(
        BannerData(0, "${url}banner.png", 0L, "b1", "", 0, "${url}activity.html", 1, "", listOf(1), 0L, 0L, 1, "", "新人福利", 0L)
    )

    private fun notices() = listOf(
        NoticeData(0, "<p>系统将于今晚升级</p>", 0L, 1, "n1", 0, "", listOf(1), 0L, 0L, 1, "", "系统升级公告", 1, 0L),
        NoticeData(0, "${url}notice.html", 0L, 2, "n2", 1, "", listOf(1), 0L, 0L, 1, "", "还款提醒", 1, 0L)
    )

    private fun feedback(call: Call): MockResponse {
        val content = call.parts.firstOrNull { it.name == "content" }?.text ?: ""
        if (content.isBlank()) fail("请输入反馈内容")
        feedbacks.add(Feedback(call.user!!.phone, content, call.parts.filter { it.fileName != null }.map { it.fileName!! }))
        return ok()
    }

    private fun <T> readData(name: String, type: TypeToken<T>): T =
        javaClass.getResourceAsStream(name)!!.reader(Charsets.UTF_8).use { gson.fromJson(it, type.type) }

    /** multipart/form-data 请求体的各个部分 */
    private object Multipart {
        fun parse(request: RecordedRequest): List<Part> {
            val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "") ?: return emptyList()
            if (boundary.isEmpty()) return emptyList()
            val body = request.body.clone().readString(Charsets.UTF_8)
            return body.split("--$boundary").mapNotNull { chunk ->
                val headerEnd = chunk.indexOf("\r\n\r\n")
                if (headerEnd < 0) return@mapNotNull null
                val headers = chunk.substring(0, headerEnd)
                val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: return@mapNotNull null
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
                val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                Part(name, fileName, chunk.substring(headerEnd + 4).removeSuffix("\r\n"))
            }
        }
    }

    companion object {
        const val SESSION = "WC_SESSION"
        const val SIGNATURE_SALT = "SIGNATURE_SALT_PLACEHOLDER"
        const val PASSED = 1
        const val STEP_ID = 0
        const val STEP_FACE = 1
        const val STEP_INFO = 2
        const val STEP_PHONE = 3
        const val STEP_TAOBAO = 4
        const val STEP_BANK = 5
        val STEP_AMOUNTS = intArrayOf(500, 500, 500, 1000, 1000, 500)
        const val LOAN_STEP = 500
        const val LOAN_DAYS = 14
        const val FEE_PERCENT = 10
        const val OVERDUE_FEE_PER_DAY = 20
        const val MAX_CARDS = 5
        val STATUS_NAMES = mapOf(
            OrderInfo.AUTHING to "审核中", OrderInfo.AUTH_FAIL to "审核失败", OrderInfo.LOANING to "放款中",
            OrderInfo.LOAN_FAIL to "放款失败", OrderInfo.LOAN_SUCCESS to "待还款", OrderInfo.OVERDUE to "已逾期",
            OrderInfo.COMPLETE_OVERDUE to "逾期已还", OrderInfo.COMPLETE to "已还款"
        )

        private fun parseForm(body: String): Map<String, String> = body.split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
    }
}
