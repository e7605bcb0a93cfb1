/* Stand-in for the app's backend server: one material (a picture to engrave), free or priced.
 * imageUrl is the plain address; material lists send it Base64(AES(address)). */
package server;

import java.math.BigDecimal;

public class Material {
    /** materialState codes: listed by material/list?materialState=FREE, or by any other value. */
    public static final int FREE = 0;
    public static final int PRICED = 1;

    public int id;
    public String imageUrl;
    public BigDecimal price;
    public int state;
    public String createTime;

    public Material(int id, String imageUrl, BigDecimal price, int state, String createTime) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.price = price;
        this.state = state;
        this.createTime = createTime;
    }
}
