package com.lorberia.thrive.helpers;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks signed data against a public key embedded as an X.509 base64 string.
 */
public class Security {

  /**
   * Verifies that the data was signed with the given signature, using the embedded public key.
   * If the signature verification is successful the method returns true; otherwise it returns
   * false.
   *
   * @param signedData the signed JSON string (signed, not encrypted)
   * @param signature the base64-encoded signature for the data, signed with the private key
   */
  public static boolean verifySignature(String signedData, String signature) throws IOException {
    String base64PublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxSjBhKRUgx24k7MDG/2xvM0hDB6tN2YnMgsDAWfFnWuj/gJFMC30UPBbOyjIlDSIY/5vg3dWZ2EA7D4T6GCWoiSZhNm1tott5Ld6oRAdb9uf8w55Fm0HnM4lIf2effAcE/MnJ8bMzkUukWKtY1/uk+1fGRyVHrl0amBIPFRujKB8ErEMIjQoGN+Mah2aY/LW8EJPi/YCRMIA2XhEMaAUw0fzs71rpKNqJ84tc0/ckpwM8WMpJNwSLzK1pVbpr9AL02gUsj+7jZJOgGxza+hpAxUDb/ot73TZKKsQXGujQBXh1Hts0UZcKhIk4C8FrGbhq6ie+gm/0zhQJ5JrAn9rUwIDAQAB";
    // Empty or null data or signature gives false before any key work is done.
    if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
      return false;
    }
    PublicKey publicKey;
    try {
      publicKey = generatePublicKey(base64PublicKey);
    } catch (NoSuchAlgorithmException e) {
      // A missing RSA algorithm is a platform fault, so it is raised unchecked and not reported as
      // a failed check.
      throw new RuntimeException(e);
    } catch (InvalidKeySpecException ex) {
      String msg = "Invalid key specification: " + ex;
      // A malformed embedded key surfaces as IOException, which callers must handle separately
      // from a false result.
      throw new IOException(msg);
    }
    byte[] signatureBytes;
    try {
      // Malformed base64 in the signature counts as a failed check, not an error.
      signatureBytes = Base64.decode(signature, Base64.DEFAULT);
    } catch (IllegalArgumentException e) {
      return false;
    }
    try {
      Signature sig = Signature.getInstance("SHA1withRSA");
      sig.initVerify(publicKey);
      // Uses the platform default charset, so signer and verifier must agree on the byte encoding.
      sig.update(signedData.getBytes());
      if (!sig.verify(signatureBytes)) {
        return false;
      }
      return true;
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    } catch (InvalidKeyException | SignatureException e) {
      return false;
    }
  }

  /**
   * Decodes base64 DER in X.509 SubjectPublicKeyInfo form into an RSA key.
   */
  private static PublicKey generatePublicKey(String encodedPublicKey)
      throws NoSuchAlgorithmException, InvalidKeySpecException {
    byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
  }
}
