package fit.hplus.hplusfit.http;

/**
 * Envelope of every server reply: a status code (200 means success), the session token on login,
 * and the payload.
 */
public class BaseEntity<T> {
    /**
     * Only an exact 200 counts as success; any other status, other 2xx codes included, is a
     * failure.
     */
    private static final int SUCCESS = 200;

    private int status;
    /**
     * Filled by the server on login; other replies may leave it null.
     */
    private String token;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return status == SUCCESS;
    }

    @Override
    public String toString() {
        return "BaseEntity{" +
                "status=" + status +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }
}
