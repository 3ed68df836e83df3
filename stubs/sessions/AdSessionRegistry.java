package sessions;

import java.util.ArrayList;
import java.util.Collection;

import com.iab.omid.library.pubnativenet.adsession.AdSession;

/** Stand-in for the measurement SDK's registry of live ad sessions (outside code). */
public class AdSessionRegistry {
    private static final AdSessionRegistry INSTANCE = new AdSessionRegistry();

    private final Collection<AdSession> adSessions = new ArrayList<>();

    public static AdSessionRegistry getInstance() {
        return INSTANCE;
    }

    /** The live sessions; a session is added to it when it starts. */
    public Collection<AdSession> getAdSessions() {
        return adSessions;
    }
}
