package sn;

import java.io.IOException;

import tls.ac_2;

/**
 * The callback of {@link util.HttpClient#getAsync}: a failure, or a response.
 */
public interface f_2 {

    void a(ac_2 call, IOException e);

    void a(ac_2 call, p_2 response) throws IOException;
}
