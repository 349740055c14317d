package util.messaging;

import java.util.Iterator;
import java.util.List;
import util.h.xy.annotations.Exported;
import util.codec.ByteUtils;

/**
 * BatchRequest extends HttpResponse to carry a list of request entries
 * together with a key.
 * The RequestEntry inner class holds a payload and the frame it belongs to.
 * CryptoFrame holds the card identifier, challenge and related byte arrays.
 */
public class BatchRequest extends HttpResponse {

    /** List of request entries */
    private List<RequestEntry> requests;
    /** Key for this batch */
    private byte[] key;

    /**
     * Constructor with HTTP status code.
     *
     * @param httpCode HTTP status code
     */
    public BatchRequest(int httpCode) {
        super(httpCode);
    }

    /**
     * Returns the list of request entries.
     *
     * @return list of RequestEntry
     */
    @Exported
    public List<RequestEntry> getRequests() {
        return requests;
    }

    /**
     * Clears the key and calls send() on every request entry.
     */
    @Exported
    public void flush() {
        // The key is cleared before any entry is sent, so an exception thrown by an entry's send()
        // still leaves the key cleared.
        ByteUtils.clear(key);
        // If setRequests was never called, requests is null and flush only clears the key.
        if (requests != null) {
            Iterator<RequestEntry> iterator = requests.iterator();
            // Entries are sent in list order. An exception from one send() stops the loop, and the
            // later entries are not sent.
            while (iterator.hasNext()) {
                iterator.next().send();
            }
        }
    }

    /**
     * Sets the list of request entries.
     *
     * @param requests list of RequestEntry
     */
    @Exported
    public void setRequests(List<RequestEntry> requests) {
        this.requests = requests;
    }

    /**
     * Sets the key (cloned).
     *
     * @param key raw key bytes
     */
    @Exported
    public void setKey(byte[] key) {
        // A null key throws NullPointerException. The clone keeps later changes to the caller's
        // array out of this batch.
        this.key = key.clone();
    }

    /**
     * Returns the key (cloned).
     *
     * @return raw key bytes
     */
    @Exported
    public byte[] getKey() {
        // Before setKey is called the key is null, and this throws NullPointerException.
        return this.key.clone();
    }

    /**
     * RequestEntry holds a payload and its CryptoFrame.
     */
    public final class RequestEntry {

        /** Payload bytes */
        private byte[] payload;
        /** Frame implementing transmit() */
        private CryptoFrame owner;

        /**
         * Constructs a RequestEntry.
         *
         * @param payload payload bytes
         * @param owner   CryptoFrame to process
         */
        public RequestEntry(byte[] payload, CryptoFrame owner) {
            // A null payload throws NullPointerException. The owner frame is stored by reference,
            // so several entries may share one frame.
            this.payload = payload.clone();
            this.owner = owner;
        }

        /**
         * Clears the payload and calls transmit() on the owner frame.
         */
        @Exported
        public void send() {
            // The entry's own payload copy is cleared before the frame transmits. getPayload()
            // called after send() therefore returns the cleared contents.
            ByteUtils.clear(payload);
            // A null owner throws NullPointerException here, after the payload has already been
            // cleared.
            owner.transmit();
        }

        /**
         * Returns the CryptoFrame owner.
         *
         * @return CryptoFrame
         */
        @Exported
        public CryptoFrame getOwner() {
            return owner;
        }

        /**
         * Returns a copy of the payload.
         *
         * @return payload clone
         */
        @Exported
        public byte[] getPayload() {
            return payload.clone();
        }
    }

    /**
     * CryptoFrame holds the byte arrays belonging to one request.
     */
    public final class CryptoFrame {

        /** Card identifier */
        private byte[] cardId;
        /** Device key */
        private byte[] deviceKey;
        /** Server key */
        private byte[] serverKey;
        /** Session identifier */
        private byte[] sessionId;
        /** Initialization vector */
        private byte[] iv;
        /** Authentication token */
        private byte[] authToken;
        /** Challenge bytes */
        private byte[] challenge;
        /** Signature */
        private byte[] signature;

        /**
         * Constructs a CryptoFrame; every non-null array is cloned.
         *
         * @param cardId      card identifier
         * @param challenge   challenge
         * @param signature   signature
         * @param deviceKey   device key
         * @param serverKey   server key
         * @param sessionId   session identifier
         * @param iv          initialization vector
         * @param authToken   auth token
         */
        CryptoFrame(
            byte[] cardId,
            byte[] challenge,
            byte[] signature,
            byte[] deviceKey,
            byte[] serverKey,
            byte[] sessionId,
            byte[] iv,
            byte[] authToken
        ) {
            // The parameter order differs from the field order, with challenge and signature
            // second and third. A null argument leaves its field null; every other argument is
            // cloned.
            if (cardId != null) {
                this.cardId = cardId.clone();
            }
            if (deviceKey != null) {
                this.deviceKey = deviceKey.clone();
            }
            if (serverKey != null) {
                this.serverKey = serverKey.clone();
            }
            if (sessionId != null) {
                this.sessionId = sessionId.clone();
            }
            if (iv != null) {
                this.iv = iv.clone();
            }
            if (authToken != null) {
                this.authToken = authToken.clone();
            }
            if (challenge != null) {
                this.challenge = challenge.clone();
            }
            if (signature != null) {
                this.signature = signature.clone();
            }
        }

        /**
         * Returns the authentication token.
         *
         * @return authToken
         */
        @Exported
        public byte[] getAuthToken() {
            // The frame's getters return the stored arrays themselves, so a caller that writes
            // into a returned array changes the frame.
            return authToken;
        }

        /**
         * Returns the session identifier.
         *
         * @return sessionId
         */
        @Exported
        public byte[] getSessionId() {
            return sessionId;
        }

        /**
         * Passes all components except the signature to ByteUtils.combine().
         */
        @Exported
        public void transmit() {
            // The signature is left out. Any null component is passed on as null, in the order
            // cardId, challenge, deviceKey, serverKey, sessionId, iv, authToken. The result of
            // combine is not used.
            ByteUtils.combine(cardId, challenge, deviceKey, serverKey, sessionId, iv, authToken);
        }

        /**
         * Returns the signature.
         *
         * @return signature
         */
        @Exported
        public byte[] getSignature() {
            return signature;
        }

        /**
         * Returns the card identifier.
         *
         * @return cardId
         */
        @Exported
        public byte[] getCardId() {
            return cardId;
        }

        /**
         * Returns the device key.
         *
         * @return deviceKey
         */
        @Exported
        public byte[] getDeviceKey() {
            return deviceKey;
        }

        /**
         * Returns the server key.
         *
         * @return serverKey
         */
        @Exported
        public byte[] getServerKey() {
            return serverKey;
        }

        /**
         * Returns the challenge bytes.
         *
         * @return challenge
         */
        @Exported
        public byte[] getChallenge() {
            return challenge;
        }

        /**
         * Returns the initialization vector.
         *
         * @return iv
         */
        @Exported
        public byte[] getIv() {
            return iv;
        }
    }
}
