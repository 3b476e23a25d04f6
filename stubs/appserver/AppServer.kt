/*
 * AppServer stands in for the app's REST server (which can't be had here): a small
 * in-process HTTP server on 127.0.0.1 with a port chosen at start, seeded by its caller
 * (a test or the start example), computing every answer from its state and the request.
 *
 * Every answer is JSON {"code":200,"info":"...","data":...}; a business failure is code 400
 * with a Chinese info text and data null. An exception while handling, or a path in down,
 * gives HTTP 500 with an empty body; an unknown path gives HTTP 404 with an empty body.
 */
package appserver

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

/** A red envelope created by redenvelope/send; target is the user or group emchat id. */
data class Envelope(
    val id: String, val senderToken: String, val type: String, val quantity: Int,
    val title: String, val money: BigDecimal, val target: String, val acceptUserId: String?
)

class AppServer {
    private class Card(val id: String, val bankName: String, val cardNo: String, val agrNo: String, val holder: String)
    private class Account(val userId: String, var balance: BigDecimal, var payPassword: String?) {
        val cards = mutableListOf<Card>()
    }
    private class Order(val token: String, val ncountOrderId: String, val merOrderId: String,
                        val amount: BigDecimal, var done: Boolean = false)

    /** Thrown by a handler to answer code 400 with the given info. */
    private class Fail(val info: String) : Exception(info)

    private val gson = GsonBuilder().serializeNulls().create()   // keep "data": null
    private val accounts = HashMap<String, Account>()
    private val orders = mutableListOf<Order>()
    private var version: Map<String, Any>? = null
    private var counter = 1000
    private val envelopeList = CopyOnWriteArrayList<Envelope>()
    private val codes = ConcurrentHashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Envelopes created so far, oldest first. */
    val envelopes: List<Envelope> get() = envelopeList
    /** ncountOrderId -> 6-digit verification code sent to the card holder. */
    val sentCodes: Map<String, String> get() = codes
    val url: String
    /** Paths that answer HTTP 500, as on a server error. */
    val down: MutableSet<String> = ConcurrentHashMap.newKeySet()

    init {
        server.createContext("/") { handle(it) }
        server.start()
        url = "http://127.0.0.1:${server.address.port}/"
    }

    fun stop() = server.stop(0)

    // ---- seeding and inspection ----
    @Synchronized fun setVersion(version: String, url: String, isForce: Int) {
        this.version = mapOf("version" to version, "url" to url, "is_force" to isForce)
    }
    @Synchronized fun addAccount(token: String, userId: String, balance: String, payPassword: String? = null) {
        accounts[token] = Account(userId, BigDecimal(balance), payPassword)
    }
    @Synchronized fun addBankcard(token: String, id: String, bankName: String, cardNo: String, agrNo: String, holder: String) {
        accounts.getValue(token).cards += Card(id, bankName, cardNo, agrNo, holder)
    }
    @Synchronized fun balance(token: String): BigDecimal = accounts.getValue(token).balance
    @Synchronized fun payPassword(token: String): String? = accounts.getValue(token).payPassword

    // ---- HTTP plumbing ----
    private fun handle(ex: HttpExchange) {
        try {
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val answer = answer(ex.requestMethod, ex.requestURI.path.removePrefix("/"), body)
            if (answer == null) ex.sendResponseHeaders(404, -1)
            else {
                val bytes = gson.toJson(answer).toByteArray(Charsets.UTF_8)
                ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
                ex.sendResponseHeaders(200, bytes.size.toLong())
                ex.responseBody.write(bytes)
            }
        } catch (e: Exception) {
            ex.sendResponseHeaders(500, -1)
        } finally {
            ex.close()
        }
    }

    private fun reply(code: Int, info: String, data: Any?) = mapOf("code" to code, "info" to info, "data" to data)

    /** The JSON answer for a request, or null for an unknown endpoint (404). */
    @Synchronized private fun answer(method: String, path: String, body: String): Any? {
        check(path !in down)
        if (method == "GET" && path == "app/version") return reply(200, "成功", mapOf("android" to version))
        if (method != "POST" || path !in POSTS) return null
        val p = body.split("&").filter { it.isNotEmpty() }.associate {
            val kv = it.split("=", limit = 2)
            URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
        val token = p["token"] ?: ""
        val acc = accounts[token] ?: return reply(400, "登录已失效", null)
        return try { reply(200, "成功", post(path, p, token, acc)) } catch (f: Fail) { reply(400, f.info, null) }
    }

    // ---- endpoints ----
    private fun post(path: String, p: Map<String, String>, token: String, acc: Account): Any? = when (path) {
        "wallet/balance" -> mapOf("user_balance" to money(acc.balance))
        "wallet/pay_pwd_status" -> { acc.payPassword ?: fail("支付密码未设置"); null }
        "wallet/set_pay_pwd" -> {
            val pwd = p["pay_pwd"] ?: ""
            if (!Regex("\\d{6}").matches(pwd)) fail("支付密码必须为6位数字")
            acc.payPassword = pwd; null
        }
        "wallet/bankcards" -> acc.cards.map {
            mapOf("id" to it.id, "bank_name" to it.bankName, "card_no" to it.cardNo, "bind_card_agr_no" to it.agrNo)
        }
        "wallet/recharge" -> {
            val amount = BigDecimal(p["order_amount"] ?: "")
            if (amount.signum() <= 0) fail("充值金额必须大于0")
            val card = acc.cards.find { it.agrNo == p["bindCardAgrNo"] } ?: fail("银行卡不存在")
            val n = ++counter
            val order = Order(token, "NC$n", "MO$n", amount)
            orders += order
            val code = "%06d".format(Random.nextInt(1_000_000))
            codes[order.ncountOrderId] = code
            println("SMS to ${card.holder}: 验证码 $code")   // the card holder receives the code
            mapOf("ncountOrderId" to order.ncountOrderId, "merOrderId" to order.merOrderId)
        }
        "wallet/recharge_confirm" -> {
            val order = orders.find {
                it.token == token && !it.done && it.ncountOrderId == p["ncountOrderId"] && it.merOrderId == p["merOrderId"]
            } ?: fail("订单不存在")
            if (codes[order.ncountOrderId] != p["sms_code"]) fail("验证码错误")
            acc.balance += order.amount
            order.done = true; null
        }
        "wallet/withdraw" -> {
            checkPayPwd(acc, p["pay_pwd"])
            acc.cards.find { it.id == p["card_id"] && it.agrNo == p["bind_card_agr_no"] } ?: fail("银行卡不存在")
            val amount = BigDecimal(p["amount"] ?: "")
            if (amount.signum() <= 0) fail("提现金额必须大于0")
            if (amount > acc.balance) fail("余额不足")
            acc.balance -= amount; null
        }
        "redenvelope/send" -> {
            checkPayPwd(acc, p["pay_pwd"])
            val amount = BigDecimal(p["money"] ?: "")
            if (amount.signum() <= 0) fail("红包金额必须大于0")
            val quantity = p["quantity"]?.toIntOrNull() ?: 0
            if (quantity < 1) fail("红包数量至少一个")
            if (amount > acc.balance) fail("余额不足")
            acc.balance -= amount
            val id = "RE${++counter}"
            envelopeList += Envelope(id, token, p["type"] ?: "", quantity, p["title"] ?: "", amount,
                p["user_emchat_id"] ?: p["group_emchat_id"] ?: "", p["accept_user_id"])
            id
        }
        else -> null
    }

    /** Pay-password checks shared by withdraw and red envelopes. */
    private fun checkPayPwd(acc: Account, pwd: String?) {
        val set = acc.payPassword ?: fail("支付密码未设置")
        if (pwd != set) fail("支付密码错误")
    }

    private fun fail(info: String): Nothing = throw Fail(info)
    private fun money(b: BigDecimal) = b.setScale(2, RoundingMode.HALF_UP).toPlainString()

    private companion object {
        val POSTS = setOf("wallet/balance", "wallet/pay_pwd_status", "wallet/set_pay_pwd", "wallet/bankcards",
            "wallet/recharge", "wallet/recharge_confirm", "wallet/withdraw", "redenvelope/send")
    }
}
