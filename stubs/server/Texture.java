/* Stand-in for the app's backend server: one texture (a surface to engrave on) with its picture,
 * the served file ApiStandIn.files[imageName]. */
package server;

public class Texture {
    public int id;
    public String name;
    public String imageName;
    public String createTime;

    public Texture(int id, String name, String imageName, String createTime) {
        this.id = id;
        this.name = name;
        this.imageName = imageName;
        this.createTime = createTime;
    }
}
