/*
 * Builds a dot-separated payload from subscriber fields, signcrypts it with an EC key pair taken
 * from a keystore, and returns a compact dot-separated token. The shorter overloads fill in
 * defaults and delegate to the full method. The full method reads the keystore password from a
 * file and opens the keystore of the platform default type. It takes the public key from the
 * certificate under alias "uap" and the private key under the alias given by finger, then passes
 * the payload to ECSecureMessage on secp256r1 with SHA-256.
 */
package my.bririlia.uap.signcrypter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

import javax.xml.bind.DatatypeConverter;

import my.bririlia.uap.crypto.ec.ECSecureMessage;

public class SignCrypter 
{     
    /**
     * Delegates with an empty name and passportVC of 1, so the sixth payload segment is empty.
     */
    public static String signCrypt(String nric, String email, String mobile, String docID,
            long IssuedToSubscriberAt, String filepath, String passwordPath, 
            String finger) throws KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException, CertificateException, IOException {      
                
            return signCrypt(nric, "", email, mobile, 1, docID, IssuedToSubscriberAt, filepath, passwordPath, finger);
    }
    
    /**
     * Same as the full overload with passportVC fixed at 1.
     */
    public static String signCrypt(String nric, String name, String email, String mobile, String docID,
            long IssuedToSubscriberAt, String filepath, String passwordPath, 
            String finger) throws KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException, CertificateException, IOException {      
                
            return signCrypt(nric, name, email, mobile, 1, docID, IssuedToSubscriberAt, filepath, passwordPath, finger);
    }
    
    /**
     * Segment order is nric, email, mobile, docID, timestamp, name, passportVC, so name comes
     * sixth although it is an earlier parameter. Text fields use the platform default charset and
     * are base64url-encoded, while numeric fields are written as plain decimal.
     */
    public static String signCrypt(String nric, String name, String email, String mobile, int passportVC, String docID,
            long IssuedToSubscriberAt, String filepath, String passwordPath, 
            String finger) throws KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException, CertificateException, IOException
    {
        String digestAlgorithm = "SHA-256";
        // Stays empty until signcryption succeeds, so every early return yields an empty string.
        String compressed = "";
        StringBuffer soBuffer = new StringBuffer();
        //1st
        soBuffer.append(base64UrlEncode(nric.getBytes()));
        //2nd
        soBuffer.append(".");
        soBuffer.append(base64UrlEncode(email.getBytes()));
        //3rd
        soBuffer.append(".");
        soBuffer.append(base64UrlEncode(mobile.getBytes()));
        //4th
        soBuffer.append(".");
        soBuffer.append(base64UrlEncode(docID.getBytes()));
        //5th
        soBuffer.append(".");
        // The timestamp is not encoded, so 1500 appears as the literal segment "1500".
        soBuffer.append(Long.toString(IssuedToSubscriberAt));
        //6th
        soBuffer.append(".");
        soBuffer.append(base64UrlEncode(name.getBytes()));
        //7th
        soBuffer.append(".");
        soBuffer.append(Integer.toString(passportVC));
            
        // Load the keystore and its keys
        KeyStore keyStore = null;
        try {
            byte[] encoded = readFileBytes(passwordPath);
            // A null result means the password file could not be opened.
            if (encoded == null) {
                throw new IOException();
            }
            String key = new String(encoded, "UTF-8");        
            // Strips CR and LF so a trailing newline in the password file does not become part of
            // the password.
            key = key.replaceAll("[\\r\\n]", "");
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());        
            if (keyStore ==  null) {
                return compressed;
            }
            
            try (FileInputStream fis = new FileInputStream(filepath)) {
                // The same password is used both to check the keystore and to recover the private
                // key.
                keyStore.load(fis, key.toCharArray());
            }
            X509Certificate cert = (X509Certificate)keyStore.getCertificate("uap"); // certificate stored under alias "uap"
            if (cert == null) {
                return compressed;
            }
        
            // Public key from the certificate
            ECPublicKey caPublicKey = (ECPublicKey) cert.getPublicKey();
            if (caPublicKey == null) {
                return compressed;
            }
            
            // The finger alias selects the private key and is also appended as the last token
            // segment.
            ECPrivateKey caPrivateKey = (ECPrivateKey) keyStore.getKey(finger, key.toCharArray());
            if (caPrivateKey == null) {
                return compressed;
            }
            
            ECSecureMessage secureMessage = ECSecureMessage.getInstance("secp256r1", digestAlgorithm);
            secureMessage.signCrypt(soBuffer.toString().getBytes(), caPrivateKey, caPublicKey, false);
            
            // r.s.encryptedMessage.alias
            compressed = base64UrlEncode(secureMessage.getR().toByteArray())+"."+
                         base64UrlEncode(secureMessage.getS().toByteArray())+"."+
                         base64UrlEncode(secureMessage.getEncryptedMessage())+"."+
                         base64UrlEncode(finger.getBytes());
            
        } catch (KeyStoreException e) {
            throw new KeyStoreException();
        } catch (UnrecoverableKeyException e) {
            throw new UnrecoverableKeyException();
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchAlgorithmException();        
        } catch (CertificateException e) {
            throw new CertificateException();
        } catch (IOException e) {
            throw new IOException();
        }
        return compressed;
    }
    
    private static String base64UrlEncode(byte[] data) {
        	String base64 = DatatypeConverter.printBase64Binary(data);
                // Dropping everything from the first "=" removes padding, so a single byte whose
                // standard encoding is "QQ==" becomes "QQ".
                base64 = base64.split("=")[0];
                // Convert to base64 url encoding
                base64 = base64.replace('+', '-');
                base64 = base64.replace('/', '_');
        	return base64;
    }
    
   
    
    /**
     * Sizes the array from the file length and fills it with one read call. If the file cannot be
     * opened, the array is never allocated and null is returned. Other I/O errors are printed, and
     * the array is returned as filled so far.
     */
    private static byte[] readFileBytes(String fileName)
    {
        File keyObj = null;
        byte[] keyBytes = null;
        FileInputStream fis = null;
        try {
            keyObj = new File(fileName);
            fis = new FileInputStream(keyObj);
            keyBytes = new byte[(int) keyObj.length()];
            fis.read(keyBytes, 0, keyBytes.length);
            fis.close();
        } catch (IOException e) { e.printStackTrace(); }
        finally
        {
            // Closes the stream again when an exception skipped the close inside the try.
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return keyBytes;
    }
}
