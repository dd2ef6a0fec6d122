/*
 * Stand-in for the device's keystores, which a Robolectric host (a plain JVM) lacks:
 * - "AndroidKeyStore": keeps keys in memory for the life of the process, where a device keeps them
 *   in its secure hardware;
 * - "BKS", the device's default keystore type: Bouncy Castle's BKS file format, with the entry API
 *   of Android's libcore, where an entry needs no protection parameter (the JVM's base class asks
 *   for a password).
 * The JVM gets it from build/host-security.properties (surefire's argLine); the app's code is
 * unchanged.
 */
package devicekeystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Registers the AndroidKeyStore keystore, an AES key generator and the BKS keystore under one
 * provider. AesGenerator and Store share the static KEYS map, so a key generated with an alias is
 * seen by every Store in the process. DeviceDefaultStore passes each call to a Bouncy Castle BKS
 * store, so the BC provider must be installed before one is made.
 */
public final class AndroidKeyStoreProvider extends Provider {
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the device keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyStore.BKS", DeviceDefaultStore.class.getName());
    }

    /** Bouncy Castle's BKS store, read and written without protection parameters as on a device. */
    public static final class DeviceDefaultStore extends KeyStoreSpi {
        private final KeyStore bks;

        public DeviceDefaultStore() throws GeneralSecurityException {
            bks = KeyStore.getInstance("BKS", "BC");
        }

        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) throws KeyStoreException {
            if (protection != null || !bks.isKeyEntry(alias)) return call(() -> bks.getEntry(alias, protection));
            Key key = engineGetKey(alias, null);
            return key instanceof SecretKey ? new KeyStore.SecretKeyEntry((SecretKey) key) : null;
        }

        @Override public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection) throws KeyStoreException {
            if (protection == null && entry instanceof KeyStore.SecretKeyEntry) {
                bks.setKeyEntry(alias, ((KeyStore.SecretKeyEntry) entry).getSecretKey(), null, null);
            } else {
                bks.setEntry(alias, entry, protection);
            }
        }

        @Override public Key engineGetKey(String alias, char[] password) { return call(() -> bks.getKey(alias, password)); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return call(() -> bks.getCertificateChain(alias)); }
        @Override public Certificate engineGetCertificate(String alias) { return call(() -> bks.getCertificate(alias)); }
        @Override public Date engineGetCreationDate(String alias) { return call(() -> bks.getCreationDate(alias)); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException { bks.setKeyEntry(alias, key, password, chain); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException { bks.setKeyEntry(alias, key, chain); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException { bks.setCertificateEntry(alias, cert); }
        @Override public void engineDeleteEntry(String alias) throws KeyStoreException { bks.deleteEntry(alias); }
        @Override public Enumeration<String> engineAliases() { return call(bks::aliases); }
        @Override public boolean engineContainsAlias(String alias) { return call(() -> bks.containsAlias(alias)); }
        @Override public int engineSize() { return call(bks::size); }
        @Override public boolean engineIsKeyEntry(String alias) { return call(() -> bks.isKeyEntry(alias)); }
        @Override public boolean engineIsCertificateEntry(String alias) { return call(() -> bks.isCertificateEntry(alias)); }
        @Override public String engineGetCertificateAlias(Certificate cert) { return call(() -> bks.getCertificateAlias(cert)); }
        @Override public void engineStore(OutputStream stream, char[] password) throws IOException { call(() -> { bks.store(stream, password); return null; }); }
        @Override public void engineLoad(InputStream stream, char[] password) throws IOException { call(() -> { bks.load(stream, password); return null; }); }

        private interface Call<T> { T run() throws GeneralSecurityException, IOException; }

        private static <T> T call(Call<T> call) {
            try {
                return call.run();
            } catch (GeneralSecurityException | IOException e) {
                // Checked failures of the BKS store, such as the IOException that a bad stream or
                // password gives load, reach the caller as IllegalStateException, whereas the
                // KeyStore API declares IOException or a GeneralSecurityException.
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * A real keystore gives the time the entry was made; this gives the current time on each
         * call for any alias that is present.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** Generates an AES key for an android.security.keystore.KeyGenParameterSpec and keeps it under its alias. */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int size = 256;
        private SecureRandom random = new SecureRandom();

        @Override protected void engineInit(SecureRandom random) { this.random = random; }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            try {
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                int bits = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
                if (bits > 0) size = bits;
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException("Not a KeyGenParameterSpec: " + params, e);
            }
            if (random != null) this.random = random;
        }

        @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; if (random != null) this.random = random; }

        @Override protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[size / 8];
            random.nextBytes(bytes);
            // An Android Keystore key gives null from getEncoded, but this key exposes its raw
            // bytes. Only the alias and key size are taken from the spec, so its purposes and
            // other limits are not enforced.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }
}
