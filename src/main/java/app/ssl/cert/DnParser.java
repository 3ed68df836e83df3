/*
 * Scans the string form of an X500Principal for type=value pairs and returns the value of the
 * first pair whose type matches the requested name, ignoring case. findMostSpecific resets the
 * cursor fields and copies the DN into chars. It then alternates readKeyword with one of three
 * value readers, picked by the value's first character: quoted, hex (#) or plain. The readers
 * share pos, tokenStart, end and valueEnd, and they unescape in place by writing decoded
 * characters back into chars behind the read cursor. Malformed input raises IllegalStateException,
 * with the DN appended to its message.
 */
package app.ssl.cert;

import javax.security.auth.x500.X500Principal;

import strings.StringDecoder;

final class DnParser {
  private final String dn;
  private final int length;
  /**
   * Read cursor into chars.
   */
  private int pos;
  private int tokenStart;
  /**
   * End of the current token; while unescaping it also serves as the write cursor, which never
   * runs ahead of pos.
   */
  private int end;
  /**
   * Where a plain value ended before its latest run of spaces.
   */
  private int valueEnd;
  /**
   * Working copy that the readers overwrite, so each findMostSpecific call makes a new one.
   */
  private char[] chars;

  DnParser(X500Principal principal) {
    this.dn = principal.getName(StringDecoder.decode(new byte[]{} , ""));
    this.length = this.dn.length();
  }

  /**
   * Skips spaces and reads a type up to '=' or a space, leaving pos after the '=' and any spaces
   * that follow; returns null when only spaces remain.
   */
  private String readKeyword() {
    while (this.pos < this.length && this.chars[this.pos] == ' ') {
      ++this.pos;
    }
    if (this.pos == this.length) {
      return null;
    }
    this.tokenStart = this.pos;
    ++this.pos;
    while (this.pos < this.length && this.chars[this.pos] != '=' && this.chars[this.pos] != ' ') {
      ++this.pos;
    }
    // The DN ended before any '=', so the type has no value.
    if (this.pos >= this.length) {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{} , "") + this.dn);
    }
    this.end = this.pos;
    if (this.chars[this.pos] == ' ') {
      while (this.pos < this.length && this.chars[this.pos] != '=' && this.chars[this.pos] == ' ') {
        ++this.pos;
      }
      if (this.chars[this.pos] != '=' || this.pos == this.length) {
        throw new IllegalStateException(StringDecoder.decode(new byte[]{} , "") + this.dn);
      }
    }

    ++this.pos;
    while (this.pos < this.length && this.chars[this.pos] == ' ') {
      ++this.pos;
    }
    // Strip an "OID." prefix from the attribute type.
    if (this.end - this.tokenStart > 4
        && this.chars[this.tokenStart + 3] == '.'
        && (this.chars[this.tokenStart] == 'O' || this.chars[this.tokenStart] == 'o')
        && (this.chars[this.tokenStart + 1] == 'I' || this.chars[this.tokenStart + 1] == 'i')
        && (this.chars[this.tokenStart + 2] == 'D' || this.chars[this.tokenStart + 2] == 'd')) {
      // Example: a type read as OID.1.2 becomes 1.2; the length check needs at least five
      // characters, so a bare OID. is kept as it is.
      this.tokenStart += 4;
    }

    return new String(this.chars, this.tokenStart, this.end - this.tokenStart);
  }

  /**
   * Entered with pos on the opening quote. The value is unescaped into chars starting at
   * tokenStart, and the spaces after the closing quote are skipped.
   */
  private String readQuotedValue() {

    ++this.pos;
    this.tokenStart = this.pos;

    this.end = this.tokenStart;
    while (true) {
      // A quote with no closing quote throws.
      if (this.pos == this.length) {
        throw new IllegalStateException(StringDecoder.decode(new byte[]{} , "") + this.dn);
      }
      if (this.chars[this.pos] == '"') {
        ++this.pos;
        break;
      } else {
        if (this.chars[this.pos] == '\\') {
          this.chars[this.end] = this.readEscapedChar();
        } else {
          this.chars[this.end] = this.chars[this.pos];
        }

        ++this.pos;
        ++this.end;
      }
    }

    while (this.pos < this.length && this.chars[this.pos] == ' ') {
      ++this.pos;
    }

    return new String(this.chars, this.tokenStart, this.end - this.tokenStart);
  }

  /**
   * Reads a #-prefixed value up to a separator or space, lowercasing hex digits in place; the
   * returned string keeps the leading #.
   */
  private String readHexValue() {

    // Needs at least four characters after the #.
    if (this.pos + 4 >= this.length) {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{} , "") + this.dn);
    }
    this.tokenStart = this.pos;
    ++this.pos;

    while (true) {
      if (this.pos == this.length || this.chars[this.pos] == '+' || this.chars[this.pos] == ',' || this.chars[this.pos] == ';') {
        this.end = this.pos;

        break;
      } else if (this.chars[this.pos] == ' ') {
        this.end = this.pos;
        ++this.pos;
        while (this.pos < this.length && this.chars[this.pos] == ' ') {
          ++this.pos;
        }

        break;
      } else {
        // Lowercase the hex digit in place.
        if (this.chars[this.pos] >= 'A' && this.chars[this.pos] <= 'F') {
          this.chars[this.pos] = (char)(this.chars[this.pos] + 32);
        }

        ++this.pos;
      }
    }

    // Counts the hex digits after the #; fewer than four or an odd count throws. Example: #0a0b
    // gives end - tokenStart = 5 and byteCount = 4, so two bytes.
    int byteCount = this.end - this.tokenStart - 1;
    if (byteCount < 4 || (byteCount & 1) != 0) {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{} , "") + this.dn);
    }
    byte[] encoded = new byte[byteCount / 2];
    int p = this.tokenStart + 1;
    // Decoding each pair checks that every digit is hex, because hexPairToByte throws otherwise.
    for (int i = 0; i < encoded.length; ++i) {
      encoded[i] = (byte)this.hexPairToByte(p);
      p += 2;
    }

    return new String(this.chars, this.tokenStart, this.end - this.tokenStart);
  }

  /**
   * Reads an unquoted value up to ',', ';' or '+', unescaping in place with end as the write
   * cursor.
   */
  private String readStringValue() {

    this.end = this.pos;
    this.tokenStart = this.pos;

   while (this.pos < this.length) {
      if (this.chars[this.pos] == ' ') {
        // Spaces are copied, but valueEnd remembers the length before them. Example: in a  b , the
        // inner spaces are kept, and the space before ',' is cut, giving a  b.
        this.valueEnd = this.end;
        ++this.pos;
        this.chars[this.end++] = ' ';

        while (this.pos < this.length && this.chars[this.pos] == ' ') {
          this.chars[this.end++] = ' ';
          ++this.pos;
        }
        // Trailing spaces before a separator are not part of the value.
        if (this.pos == this.length || this.chars[this.pos] == ',' || this.chars[this.pos] == '+' || this.chars[this.pos] == ';') {

          return new String(this.chars, this.tokenStart, this.valueEnd - this.tokenStart);
        }
      } else {
        switch (this.chars[this.pos]) {
          case ',':
          case ';':
          case '+':
            // The separator is left unconsumed; findMostSpecific steps over it.
            return new String(this.chars, this.tokenStart, this.end - this.tokenStart);
          case '\\':
            this.chars[this.end++] = this.readEscapedChar();
            // readEscapedChar leaves pos on the last character it used, so one more step is needed
            // here.
            ++this.pos;

            break;
          default:
            this.chars[this.end++] = this.chars[this.pos];
            ++this.pos;
        }
      }
    }

    return new String(this.chars, this.tokenStart, this.end - this.tokenStart);
  }

  /**
   * Called with pos on a backslash. A following special character is returned as it is; anything
   * else is read as a hex-encoded UTF-8 sequence.
   */
  private char readEscapedChar() {
    ++this.pos;
    if (this.pos == this.length) {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{} , "") + this.dn);
    }
    switch (this.chars[this.pos]) {
      case ' ':
      case '"':
      case '#':
      case '%':
      case '*':
      case '+':
      case ',':
      case ';':
      case '<':
      case '=':
      case '>':
      case '\\':
      case '_':
        return this.chars[this.pos];
      default:

        return this.readUtf8Char();
    }
  }

  /**
   * Decodes UTF-8 written as backslash hex pairs. A lead byte below 128 is returned directly. Lead
   * bytes from 192 to 223 take one continuation byte, 224 to 239 take two, and 240 to 247 take
   * three, with masks 31, 15 and 7 for their payload bits. Each continuation must be another
   * backslash pair whose top bits are 10, or '?' is returned. Example: c3 then a9 gives (195 & 31)
   * << 6 plus (169 & 63) = 192 + 41 = 233.
   */
  private char readUtf8Char() {
    int firstByte = this.hexPairToByte(this.pos);
    ++this.pos;
    if (firstByte < 128) {
      return (char)firstByte;
    } else if (firstByte >= 192 && firstByte <= 247) {
      int mask;
      int followingBytes;
      if (firstByte <= 223) {
        mask = 31;
        followingBytes = 1;
      } else if (firstByte <= 239) {
        mask = 15;
        followingBytes = 2;
      } else {
        mask = 7;
        followingBytes = 3;
      }

      int res = firstByte & mask;
      for (int j = 0; j < followingBytes; ++j) {
        ++this.pos;
        if (this.pos == this.length || this.chars[this.pos] != '\\') {
          return '?';
        }
        ++this.pos;

        int nextByte = this.hexPairToByte(this.pos);
        ++this.pos;

        if ((nextByte & 192) != 128) {
          return '?';
        }

        res <<= 6;
        res += nextByte & 63;
      }
      return (char)res;
    } else {
      return '?';
    }
  }

  /**
   * Reads the hex digits at p and p+1, in either case, as a value from 0 to 255; a missing second
   * digit or a non-hex character throws.
   */
  private int hexPairToByte(int p) {
    if (p + 1 >= this.length) {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{} , "") + this.dn);
    }
    int value;
    if (this.chars[p] >= '0' && this.chars[p] <= '9') {
      value = this.chars[p] - '0';
    } else if (this.chars[p] >= 'a' && this.chars[p] <= 'f') {
      value = this.chars[p] - 'a' + 10;
    } else if (this.chars[p] >= 'A' && this.chars[p] <= 'F') {
      value = this.chars[p] - 'A' + 10;
    } else {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{} , "") + this.dn);
    }
    value <<= 4;
    p++;
    if (this.chars[p] >= '0' && this.chars[p] <= '9') {
      value += this.chars[p] - '0';
    } else if (this.chars[p] >= 'a' && this.chars[p] <= 'f') {
      value += this.chars[p] - 'a' + 10;
    } else if (this.chars[p] >= 'A' && this.chars[p] <= 'F') {
      value += this.chars[p] - 'A' + 10;
    } else {
      throw new IllegalStateException(StringDecoder.decode(new byte[]{} , "") + this.dn);
    }
    return value;
  }

  public String findMostSpecific(String attributeName) {

    this.pos = 0;
    this.tokenStart = 0;
    this.end = 0;
    this.valueEnd = 0;
    // Recopying is needed because earlier calls rewrote chars in place.
    this.chars = this.dn.toCharArray();

    String attType = this.readKeyword();
    if (attType == null) {
      return null;
    }
    while (true) {
      // A separator right after '=' leaves the value empty.
      String attValue = "";
      // A DN that ends right after '=' yields null, even if the type matches.
      if (this.pos == this.length) {
        return null;
      }
      switch (this.chars[this.pos]) {
        case '"':

          attValue = this.readQuotedValue();
          break;
        case '#':
          attValue = this.readHexValue();
          break;
        case '+':
        case ',':
        case ';':

          break;
        default:
          attValue = this.readStringValue();
      }

      // The first matching pair ends the search, so earlier pairs in the DN win.
      if (attributeName.equalsIgnoreCase(attType)) {

        return attValue;
      }
      if (this.pos >= this.length) {
        return null;
      }
      if (this.chars[this.pos] == ',' || this.chars[this.pos] == ';' || this.chars[this.pos] == '+') {

        ++this.pos;
      } else {
        // Anything other than a separator after a value is malformed, for example text after a
        // closing quote.
        throw new IllegalStateException(StringDecoder.decode(new byte[]{} , "") + this.dn);
      }

      attType = this.readKeyword();
      if (attType == null) {
        // A trailing separator with no type after it throws.
        throw new IllegalStateException(StringDecoder.decode(new byte[]{} , "") + this.dn);
      }
    }
  }
}
