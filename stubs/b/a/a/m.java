// Part of the adapter from the obfuscated libGDX names used by the game to real libGDX 1.11.0.
package b.a.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

/** Net, with its nested HttpRequest (a_2), HttpResponse (b_2) and HttpResponseListener (c). */
public class m {

    /** sendHttpRequest */
    public void a(a_2 request, final c listener) {
        Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
            @Override
            public void handleHttpResponse(HttpResponse response) {
                listener.a(new b_2(response));
            }

            @Override
            public void failed(Throwable t) {
                listener.b(t);
            }

            @Override
            public void cancelled() {
            }
        });
    }

    /** openURI */
    public boolean b(String uri) {
        return Gdx.net.openURI(uri);
    }

    public static class a_2 extends HttpRequest {
        /** setMethod */
        public void j(String method) {
            setMethod(method);
        }

        /** setContent */
        public void i(String content) {
            setContent(content);
        }

        /** setUrl */
        public void k(String url) {
            setUrl(url);
        }
    }

    public static class b_2 {
        private final HttpResponse response;

        b_2(HttpResponse response) {
            this.response = response;
        }

        /** getStatus */
        public Status a() {
            return new Status(response.getStatus().getStatusCode());
        }
    }

    /** HttpStatus */
    public static class Status {
        private final int code;

        Status(int code) {
            this.code = code;
        }

        /** getStatusCode */
        public int a() {
            return code;
        }
    }

    public abstract static class c {
        /** handleHttpResponse */
        public abstract void a(b_2 response);

        /** failed */
        public abstract void b(Throwable t);
    }
}
