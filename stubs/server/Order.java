/* Stand-in for the app's backend server: one order of a priced material. The server makes orders
 * UNPAID and never pays them (its payment services are stand-ins); only a test sets payState. */
package server;

import java.math.BigDecimal;

public class Order {
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    /** payWay codes of order/list; null until order/createPayUrl names one. */
    public static final int ALI_PAY = 0;
    public static final int WE_CHAT_PAY = 1;

    public int id;
    public String orderId;
    public int userId;
    public int materialId;
    public BigDecimal orderPrice;
    public int payState = UNPAID;
    public Integer payWay;
    public String createTime;
    public String paymentTime;

    public Order(int id, String orderId, int userId, int materialId, BigDecimal orderPrice, String createTime) {
        this.id = id;
        this.orderId = orderId;
        this.userId = userId;
        this.materialId = materialId;
        this.orderPrice = orderPrice;
        this.createTime = createTime;
    }
}
