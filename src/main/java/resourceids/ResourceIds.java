/*
 * Provides fixed integer tables: each array is a list of ids, and each int constant is a
 * zero-based slot number that callers use to index into one of those arrays. Nothing is computed
 * at run time; a caller pairs an array with a constant and reads array[constant]. Every array is
 * in strictly ascending numeric order with no value repeated inside it. The same id can sit at
 * different slots in different arrays, so a constant only has meaning against the array it was
 * chosen for. All members are static and the class is abstract, so it is used without an instance.
 */
package resourceids;

/** Styleable attribute arrays and the attribute index constants used with them. */
public abstract class ResourceIds {

  /**
   * These constants are compile-time constants, so Java copies their values into every class that
   * reads them; after changing one, each user must be recompiled or it keeps the old number.
   * Values range from 0 to 0x4a (74), and many repeat, for example resourceIdA0 and resourceIdA2
   * are both 3. A repeat is not a clash, because each value is only a slot number and picks
   * whatever sits at that slot in the array it is paired with.
   */
  public static final int resourceIdA = 0xa;
  public static final int resourceIdA0 = 0x3;
  public static final int resourceIdA1 = 0x0;
  public static final int resourceIdA2 = 0x3;
  /**
   * From resourceIdA4 to resourceIdS4 the values climb by one from 0x11 (17) to 0x25 (37),
   * skipping 0x1e and 0x1f between resourceIdM4 and resourceIdN4. Slot 37 needs an array of at
   * least 38 entries, and among the arrays below only attrIdsJ4 (exactly 38), attrIdsD5 (41),
   * attrIdsW0 (42) and attrIdsY6 (75) are that long.
   */
  public static final int resourceIdA4 = 0x11;
  public static final int resourceIdA5 = 0x4;
  public static final int resourceIdA6 = 0x1;
  /**
   * Values of 0x35 (53) and above, held by resourceIdA7 through resourceIdT7, fit only attrIdsY6,
   * the single array below with more than 42 entries. Its 75 entries make 0x4a (74), the value of
   * resourceIdT7, its last valid slot. Pairing any of these constants with a shorter array throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int resourceIdA7 = 0x35;
  public static final int resourceIdB = 0xb;
  public static final int resourceIdB0 = 0x4;
  public static final int resourceIdB1 = 0x1;
  public static final int resourceIdB2 = 0x4;
  public static final int resourceIdB3 = 0x0;
  public static final int resourceIdB4 = 0x12;
  public static final int resourceIdB5 = 0x5;
  public static final int resourceIdB6 = 0x2;
  public static final int resourceIdB7 = 0x36;
  public static final int resourceIdC = 0xc;
  public static final int resourceIdC0 = 0x5;
  public static final int resourceIdC2 = 0x5;
  public static final int resourceIdC3 = 0x1;
  public static final int resourceIdC4 = 0x13;
  public static final int resourceIdC5 = 0x6;
  public static final int resourceIdC6 = 0x3;
  public static final int resourceIdC7 = 0x37;
  public static final int resourceIdD = 0xd;
  public static final int resourceIdD0 = 0x6;
  public static final int resourceIdD3 = 0x2;
  public static final int resourceIdD4 = 0x14;
  public static final int resourceIdD6 = 0x4;
  public static final int resourceIdD7 = 0x38;
  public static final int resourceIdE = 0xe;
  public static final int resourceIdE0 = 0x7;
  public static final int resourceIdE1 = 0x0;
  public static final int resourceIdE2 = 0x0;
  public static final int resourceIdE3 = 0x3;
  public static final int resourceIdE4 = 0x15;
  public static final int resourceIdE6 = 0x5;
  public static final int resourceIdE7 = 0x39;
  public static final int resourceIdF = 0xf;
  public static final int resourceIdF0 = 0x8;
  public static final int resourceIdF2 = 0x2;
  public static final int resourceIdF4 = 0x16;
  public static final int resourceIdF6 = 0x6;
  public static final int resourceIdF7 = 0x3a;
  public static final int resourceIdG = 0x10;
  public static final int resourceIdG0 = 0x9;
  public static final int resourceIdG2 = 0x4;
  public static final int resourceIdG3 = 0x0;
  public static final int resourceIdG4 = 0x17;
  public static final int resourceIdG5 = 0x0;
  public static final int resourceIdG6 = 0x7;
  public static final int resourceIdG7 = 0x3b;
  public static final int resourceIdH = 0x11;
  public static final int resourceIdH0 = 0xa;
  public static final int resourceIdH2 = 0x7;
  public static final int resourceIdH3 = 0x1;
  public static final int resourceIdH4 = 0x18;
  public static final int resourceIdH5 = 0x1;
  public static final int resourceIdH6 = 0x8;
  public static final int resourceIdH7 = 0x3c;
  public static final int resourceIdI = 0x12;
  public static final int resourceIdI0 = 0xb;
  public static final int resourceIdI1 = 0x0;
  public static final int resourceIdI4 = 0x19;
  public static final int resourceIdI5 = 0x2;
  public static final int resourceIdI6 = 0x9;
  public static final int resourceIdI7 = 0x3d;
  public static final int resourceIdJ = 0x13;
  public static final int resourceIdJ0 = 0xc;
  public static final int resourceIdJ1 = 0x1;
  public static final int resourceIdJ2 = 0x1;
  public static final int resourceIdJ3 = 0x0;
  public static final int resourceIdJ4 = 0x1a;
  public static final int resourceIdJ5 = 0x3;
  public static final int resourceIdJ6 = 0xa;
  public static final int resourceIdJ7 = 0x3e;
  public static final int resourceIdK = 0x14;
  public static final int resourceIdK0 = 0xd;
  public static final int resourceIdK1 = 0x2;
  public static final int resourceIdK2 = 0x2;
  public static final int resourceIdK3 = 0x1;
  public static final int resourceIdK4 = 0x1b;
  public static final int resourceIdK5 = 0x4;
  public static final int resourceIdK6 = 0xb;
  /**
   * The run jumps from 0x3e in resourceIdJ7 to 0x41 here, so no constant names slot 63 or 64. The
   * entries at those slots in a 75-entry array still exist and are read only if a caller indexes
   * them directly.
   */
  public static final int resourceIdK7 = 0x41;
  public static final int resourceIdL = 0x15;
  public static final int resourceIdL0 = 0xe;
  public static final int resourceIdL2 = 0x3;
  public static final int resourceIdL4 = 0x1c;
  public static final int resourceIdL5 = 0x5;
  public static final int resourceIdL6 = 0xc;
  public static final int resourceIdL7 = 0x42;
  public static final int resourceIdM = 0x16;
  public static final int resourceIdM0 = 0xf;
  public static final int resourceIdM2 = 0x4;
  public static final int resourceIdM3 = 0x0;
  public static final int resourceIdM4 = 0x1d;
  public static final int resourceIdM5 = 0x6;
  public static final int resourceIdM6 = 0xd;
  public static final int resourceIdM7 = 0x43;
  public static final int resourceIdN = 0x17;
  public static final int resourceIdN0 = 0x10;
  public static final int resourceIdN2 = 0x5;
  public static final int resourceIdN3 = 0x1;
  public static final int resourceIdN4 = 0x20;
  public static final int resourceIdN5 = 0x7;
  public static final int resourceIdN6 = 0xe;
  public static final int resourceIdN7 = 0x44;
  public static final int resourceIdO = 0x18;
  public static final int resourceIdO0 = 0x11;
  public static final int resourceIdO2 = 0x7;
  public static final int resourceIdO4 = 0x21;
  public static final int resourceIdO5 = 0x8;
  public static final int resourceIdO6 = 0xf;
  public static final int resourceIdO7 = 0x45;
  public static final int resourceIdP = 0x19;
  public static final int resourceIdP0 = 0x12;
  public static final int resourceIdP2 = 0x8;
  public static final int resourceIdP4 = 0x22;
  public static final int resourceIdP5 = 0x9;
  public static final int resourceIdP6 = 0x10;
  public static final int resourceIdP7 = 0x46;
  public static final int resourceIdQ = 0x1a;
  public static final int resourceIdQ0 = 0x13;
  public static final int resourceIdQ2 = 0x9;
  public static final int resourceIdQ3 = 0x0;
  public static final int resourceIdQ4 = 0x23;
  public static final int resourceIdQ6 = 0x11;
  public static final int resourceIdQ7 = 0x47;
  public static final int resourceIdR = 0x1b;
  public static final int resourceIdR0 = 0x14;
  public static final int resourceIdR1 = 0x0;
  public static final int resourceIdR2 = 0xa;
  public static final int resourceIdR3 = 0x1;
  public static final int resourceIdR4 = 0x24;
  public static final int resourceIdR5 = 0x0;
  public static final int resourceIdR6 = 0x12;
  public static final int resourceIdR7 = 0x48;
  public static final int resourceIdS0 = 0x15;
  public static final int resourceIdS1 = 0x1;
  public static final int resourceIdS3 = 0x2;
  public static final int resourceIdS4 = 0x25;
  public static final int resourceIdS6 = 0x13;
  public static final int resourceIdS7 = 0x49;
  public static final int resourceIdT0 = 0x16;
  public static final int resourceIdT1 = 0x2;
  public static final int resourceIdT2 = 0x0;
  public static final int resourceIdT3 = 0x3;
  public static final int resourceIdT6 = 0x14;
  public static final int resourceIdT7 = 0x4a;
  public static final int resourceIdU0 = 0x17;
  public static final int resourceIdU1 = 0x3;
  public static final int resourceIdU2 = 0x1;
  public static final int resourceIdU3 = 0x4;
  public static final int resourceIdU4 = 0x0;
  public static final int resourceIdU6 = 0x15;
  public static final int resourceIdV0 = 0x18;
  public static final int resourceIdV1 = 0x4;
  public static final int resourceIdV2 = 0x2;
  public static final int resourceIdV5 = 0x0;
  public static final int resourceIdV6 = 0x16;
  public static final int resourceIdV7 = 0x0;
  /**
   * resourceIdW, resourceIdX, resourceIdY and resourceIdZ hold 0 to 3, the lowest slots of any
   * array, so unlike the larger values above they are in range for every array with at least four
   * entries.
   */
  public static final int resourceIdW = 0x0;
  public static final int resourceIdW0 = 0x19;
  public static final int resourceIdW1 = 0x5;
  public static final int resourceIdW2 = 0x3;
  public static final int resourceIdW3 = 0x0;
  public static final int resourceIdW5 = 0x1;
  public static final int resourceIdW6 = 0x17;
  public static final int resourceIdW7 = 0x1;
  public static final int resourceIdX = 0x1;
  public static final int resourceIdX0 = 0x1a;
  public static final int resourceIdX1 = 0x6;
  public static final int resourceIdX2 = 0x4;
  public static final int resourceIdX3 = 0x1;
  public static final int resourceIdX4 = 0x0;
  public static final int resourceIdX5 = 0x2;
  public static final int resourceIdX6 = 0x18;
  public static final int resourceIdX7 = 0x2;
  public static final int resourceIdY = 0x2;
  public static final int resourceIdY0 = 0x1b;
  public static final int resourceIdY2 = 0x5;
  public static final int resourceIdY3 = 0x2;
  public static final int resourceIdY5 = 0x3;
  public static final int resourceIdY6 = 0x19;
  public static final int resourceIdZ = 0x3;
  public static final int resourceIdZ0 = 0x1c;
  public static final int resourceIdZ1 = 0x0;
  public static final int resourceIdZ2 = 0x6;
  public static final int resourceIdZ4 = 0x0;
  public static final int resourceIdZ5 = 0x4;
  public static final int resourceIdZ6 = 0x1a;
  public static final int resourceIdLowerA0 = 0x4;
  /**
   * resourceIdLowerA1 through resourceIdLowerL1 climb from 0x1d (29) to 0x29 (41), skipping 0x26
   * between resourceIdLowerI1 and resourceIdLowerJ1. Slot 41 is the last slot of a 42-entry array
   * such as attrIdsW0, and attrIdsY6 is the only other array long enough for it.
   */
  public static final int resourceIdLowerA1 = 0x1d;
  public static final int resourceIdLowerA2 = 0x1;
  public static final int resourceIdLowerA3 = 0x7;
  public static final int resourceIdLowerA6 = 0x5;
  public static final int resourceIdLowerA7 = 0x1b;
  public static final int resourceIdLowerB = 0x0;
  public static final int resourceIdLowerB0 = 0x5;
  public static final int resourceIdLowerB1 = 0x1e;
  public static final int resourceIdLowerB2 = 0x2;
  public static final int resourceIdLowerB3 = 0x8;
  public static final int resourceIdLowerB4 = 0x0;
  public static final int resourceIdLowerB6 = 0x6;
  public static final int resourceIdLowerB7 = 0x1c;
  public static final int resourceIdLowerC = 0x1;
  public static final int resourceIdLowerC0 = 0x6;
  public static final int resourceIdLowerC1 = 0x1f;
  public static final int resourceIdLowerC2 = 0x3;
  public static final int resourceIdLowerC3 = 0x9;
  public static final int resourceIdLowerC4 = 0x1;
  public static final int resourceIdLowerC6 = 0x7;
  public static final int resourceIdLowerC7 = 0x1d;
  public static final int resourceIdLowerD = 0x2;
  public static final int resourceIdLowerD0 = 0x7;
  public static final int resourceIdLowerD1 = 0x20;
  public static final int resourceIdLowerD2 = 0x4;
  public static final int resourceIdLowerD4 = 0x2;
  public static final int resourceIdLowerD5 = 0x0;
  public static final int resourceIdLowerD6 = 0x8;
  public static final int resourceIdLowerD7 = 0x1e;
  public static final int resourceIdLowerE = 0x3;
  public static final int resourceIdLowerE0 = 0x8;
  public static final int resourceIdLowerE1 = 0x21;
  public static final int resourceIdLowerE2 = 0x5;
  public static final int resourceIdLowerE3 = 0x0;
  public static final int resourceIdLowerE4 = 0x3;
  public static final int resourceIdLowerE5 = 0x1;
  public static final int resourceIdLowerE6 = 0x9;
  public static final int resourceIdLowerE7 = 0x1f;
  public static final int resourceIdLowerF = 0x4;
  public static final int resourceIdLowerF0 = 0x9;
  public static final int resourceIdLowerF1 = 0x22;
  public static final int resourceIdLowerF2 = 0x6;
  public static final int resourceIdLowerF3 = 0x1;
  public static final int resourceIdLowerF4 = 0x4;
  public static final int resourceIdLowerF5 = 0x2;
  public static final int resourceIdLowerF6 = 0xa;
  public static final int resourceIdLowerF7 = 0x20;
  public static final int resourceIdLowerG = 0x5;
  public static final int resourceIdLowerG0 = 0xa;
  public static final int resourceIdLowerG1 = 0x23;
  public static final int resourceIdLowerG2 = 0x7;
  public static final int resourceIdLowerG3 = 0x2;
  public static final int resourceIdLowerG5 = 0x3;
  public static final int resourceIdLowerG6 = 0xb;
  public static final int resourceIdLowerG7 = 0x21;
  public static final int resourceIdLowerH = 0x6;
  public static final int resourceIdLowerH0 = 0xb;
  public static final int resourceIdLowerH1 = 0x24;
  public static final int resourceIdLowerH2 = 0x8;
  public static final int resourceIdLowerH3 = 0x3;
  public static final int resourceIdLowerH5 = 0x4;
  public static final int resourceIdLowerH6 = 0xc;
  public static final int resourceIdLowerH7 = 0x22;
  public static final int resourceIdLowerI = 0x7;
  public static final int resourceIdLowerI0 = 0xc;
  public static final int resourceIdLowerI1 = 0x25;
  public static final int resourceIdLowerI2 = 0x9;
  public static final int resourceIdLowerI3 = 0x4;
  public static final int resourceIdLowerI5 = 0x5;
  public static final int resourceIdLowerI6 = 0xd;
  public static final int resourceIdLowerI7 = 0x23;
  public static final int resourceIdLowerJ = 0x8;
  public static final int resourceIdLowerJ0 = 0xd;
  public static final int resourceIdLowerJ1 = 0x27;
  public static final int resourceIdLowerJ2 = 0xa;
  public static final int resourceIdLowerJ3 = 0x5;
  public static final int resourceIdLowerJ5 = 0x6;
  public static final int resourceIdLowerJ6 = 0xe;
  public static final int resourceIdLowerJ7 = 0x24;
  public static final int resourceIdLowerK0 = 0xe;
  public static final int resourceIdLowerK1 = 0x28;
  public static final int resourceIdLowerK2 = 0xb;
  public static final int resourceIdLowerK3 = 0x6;
  public static final int resourceIdLowerK4 = 0x1;
  public static final int resourceIdLowerK5 = 0x7;
  public static final int resourceIdLowerK6 = 0xf;
  public static final int resourceIdLowerK7 = 0x25;
  public static final int resourceIdLowerL0 = 0xf;
  public static final int resourceIdLowerL1 = 0x29;
  public static final int resourceIdLowerL2 = 0xc;
  public static final int resourceIdLowerL3 = 0x7;
  public static final int resourceIdLowerL4 = 0x2;
  public static final int resourceIdLowerL5 = 0x8;
  public static final int resourceIdLowerL6 = 0x10;
  public static final int resourceIdLowerL7 = 0x26;
  public static final int resourceIdLowerM = 0x0;
  public static final int resourceIdLowerM0 = 0x10;
  public static final int resourceIdLowerM2 = 0xd;
  public static final int resourceIdLowerM3 = 0xb;
  public static final int resourceIdLowerM4 = 0x3;
  public static final int resourceIdLowerM5 = 0x9;
  public static final int resourceIdLowerM6 = 0x11;
  public static final int resourceIdLowerM7 = 0x27;
  public static final int resourceIdLowerN = 0x1;
  public static final int resourceIdLowerN0 = 0x11;
  public static final int resourceIdLowerN2 = 0xe;
  public static final int resourceIdLowerN3 = 0xc;
  public static final int resourceIdLowerN4 = 0x4;
  public static final int resourceIdLowerN6 = 0x12;
  public static final int resourceIdLowerN7 = 0x28;
  public static final int resourceIdLowerO = 0x2;
  public static final int resourceIdLowerO0 = 0x12;
  public static final int resourceIdLowerO2 = 0xf;
  public static final int resourceIdLowerO4 = 0x5;
  public static final int resourceIdLowerO5 = 0x0;
  public static final int resourceIdLowerO6 = 0x13;
  public static final int resourceIdLowerO7 = 0x29;
  public static final int resourceIdLowerP0 = 0x13;
  public static final int resourceIdLowerP1 = 0x0;
  public static final int resourceIdLowerP2 = 0x10;
  public static final int resourceIdLowerP3 = 0x0;
  public static final int resourceIdLowerP4 = 0x6;
  public static final int resourceIdLowerP5 = 0x1;
  public static final int resourceIdLowerP6 = 0x14;
  public static final int resourceIdLowerP7 = 0x2a;
  public static final int resourceIdLowerQ = 0x0;
  public static final int resourceIdLowerQ0 = 0x14;
  public static final int resourceIdLowerQ1 = 0x1;
  public static final int resourceIdLowerQ2 = 0x11;
  public static final int resourceIdLowerQ3 = 0x1;
  public static final int resourceIdLowerQ4 = 0x7;
  public static final int resourceIdLowerQ5 = 0x2;
  public static final int resourceIdLowerQ6 = 0x15;
  public static final int resourceIdLowerQ7 = 0x2b;
  public static final int resourceIdLowerR = 0x1;
  public static final int resourceIdLowerR0 = 0x15;
  public static final int resourceIdLowerR2 = 0x12;
  public static final int resourceIdLowerR3 = 0x2;
  public static final int resourceIdLowerR4 = 0x8;
  public static final int resourceIdLowerR5 = 0x3;
  public static final int resourceIdLowerR6 = 0x16;
  public static final int resourceIdLowerR7 = 0x2c;
  public static final int resourceIdLowerS = 0x2;
  public static final int resourceIdLowerS0 = 0x16;
  public static final int resourceIdLowerS1 = 0x0;
  public static final int resourceIdLowerS2 = 0x13;
  public static final int resourceIdLowerS3 = 0x3;
  public static final int resourceIdLowerS4 = 0x9;
  public static final int resourceIdLowerS5 = 0x4;
  public static final int resourceIdLowerS6 = 0x17;
  public static final int resourceIdLowerS7 = 0x2d;
  public static final int resourceIdLowerT = 0x3;
  public static final int resourceIdLowerT0 = 0x18;
  public static final int resourceIdLowerT1 = 0x1;
  public static final int resourceIdLowerT2 = 0x15;
  public static final int resourceIdLowerT3 = 0x4;
  public static final int resourceIdLowerT4 = 0xa;
  public static final int resourceIdLowerT5 = 0x5;
  public static final int resourceIdLowerT6 = 0x18;
  public static final int resourceIdLowerT7 = 0x2e;
  public static final int resourceIdLowerU = 0x4;
  public static final int resourceIdLowerU1 = 0x2;
  public static final int resourceIdLowerU2 = 0x16;
  public static final int resourceIdLowerU3 = 0x6;
  public static final int resourceIdLowerU4 = 0xb;
  public static final int resourceIdLowerU5 = 0x6;
  public static final int resourceIdLowerU6 = 0x19;
  public static final int resourceIdLowerU7 = 0x2f;
  public static final int resourceIdLowerV = 0x5;
  public static final int resourceIdLowerV0 = 0x0;
  public static final int resourceIdLowerV2 = 0x17;
  public static final int resourceIdLowerV3 = 0x7;
  public static final int resourceIdLowerV4 = 0xc;
  public static final int resourceIdLowerV5 = 0x9;
  public static final int resourceIdLowerV6 = 0x1a;
  public static final int resourceIdLowerV7 = 0x30;
  public static final int resourceIdLowerW = 0x6;
  public static final int resourceIdLowerW3 = 0x8;
  public static final int resourceIdLowerW4 = 0xd;
  public static final int resourceIdLowerW5 = 0xa;
  public static final int resourceIdLowerW7 = 0x31;
  public static final int resourceIdLowerX = 0x7;
  public static final int resourceIdLowerX0 = 0x0;
  public static final int resourceIdLowerX2 = 0x0;
  public static final int resourceIdLowerX3 = 0x9;
  public static final int resourceIdLowerX4 = 0xe;
  public static final int resourceIdLowerX6 = 0x0;
  public static final int resourceIdLowerX7 = 0x32;
  public static final int resourceIdLowerY = 0x8;
  public static final int resourceIdLowerY0 = 0x1;
  public static final int resourceIdLowerY2 = 0x1;
  public static final int resourceIdLowerY3 = 0xa;
  public static final int resourceIdLowerY4 = 0xf;
  public static final int resourceIdLowerY5 = 0x2;
  public static final int resourceIdLowerY7 = 0x33;
  public static final int resourceIdLowerZ = 0x9;
  public static final int resourceIdLowerZ0 = 0x2;
  public static final int resourceIdLowerZ2 = 0x2;
  public static final int resourceIdLowerZ4 = 0x10;
  public static final int resourceIdLowerZ5 = 0x3;
  public static final int resourceIdLowerZ6 = 0x0;
  public static final int resourceIdLowerZ7 = 0x34;

  /**
   * Array fields are final only as references: the elements can still be assigned by any code, and
   * such a write changes what every reader of the array sees afterwards. This array has 9 entries,
   * so valid slots are 0 to 8. For example, a constant holding 8, such as resourceIdLowerY, is in
   * range, while one holding 0xa, such as resourceIdA, is not.
   */
  public static final int[] attrIdsLowerA = {
    0x10100d4,
    0x101048f,
    0x1010540,
    0x7f0401d8,
    0x7f0401f9,
    0x7f040339,
    0x7f04033a,
    0x7f04033b,
    0x7f0404d5,
  };
  /**
   * Four entries, valid slots 0 to 3; the first two values differ by one and the last two differ
   * by one, with a gap between the pairs.
   */
  public static final int[] attrIdsLowerK = {
    0x7f0404cc,
    0x7f0404cd,
    0x7f0404d1,
    0x7f0404d2,
  };
  public static final int[] attrIdsLowerL = {
    0x7f040334,
    0x7f040335,
    0x7f040336,
  };
  /**
   * 28 entries, valid slots 0 to 0x1b (27). Slots 2 through 18 hold consecutive values from
   * 0x7f04005b upward except that 0x7f040061 is absent, so the value at slot 8 is 0x7f040062
   * rather than 0x7f040061.
   */
  public static final int[] attrIdsLowerP = {
    0x7f040045,
    0x7f040051,
    0x7f04005b,
    0x7f04005c,
    0x7f04005d,
    0x7f04005e,
    0x7f04005f,
    0x7f040060,
    0x7f040062,
    0x7f040063,
    0x7f040064,
    0x7f040065,
    0x7f040066,
    0x7f040067,
    0x7f040068,
    0x7f040069,
    0x7f04006a,
    0x7f04006b,
    0x7f04006c,
    0x7f04028b,
    0x7f04028c,
    0x7f0402e3,
    0x7f040394,
    0x7f040399,
    0x7f0403ed,
    0x7f0403ef,
    0x7f0405cd,
    0x7f0405ce,
  };
  /**
   * Because entries stay in ascending order, a new id belongs at its sorted position. Inserting it
   * anywhere but the end moves each later entry up one slot, and any index constant that pointed
   * at one of those entries would then read its former neighbour instead. This array has 16
   * entries, slots 0 to 15, with one value below 0x7f000000 at slot 0.
   */
  public static final int[] attrIdsS = {
    0x1010139,
    0x7f04027c,
    0x7f0402a5,
    0x7f0402a8,
    0x7f0402ad,
    0x7f0403a4,
    0x7f040493,
    0x7f040495,
    0x7f0405a5,
    0x7f0405a8,
    0x7f0405b9,
    0x7f0405d7,
    0x7f0405dd,
    0x7f0405df,
    0x7f0405e0,
    0x7f0405e1,
  };
  /**
   * 0x7f040059 is entry 1 here, entry 3 in attrIdsV and entry 0 in attrIdsX1. This shows why a
   * slot number means something only together with the array it was chosen for. This array has 17
   * entries, valid slots 0 to 0x10.
   */
  public static final int[] attrIdsT = {
    0x7f04002a,
    0x7f040059,
    0x7f0401d8,
    0x7f04021b,
    0x7f04021c,
    0x7f04021d,
    0x7f04021e,
    0x7f04021f,
    0x7f040220,
    0x7f040221,
    0x7f040280,
    0x7f04039f,
    0x7f0403e5,
    0x7f0403ff,
    0x7f040401,
    0x7f040402,
    0x7f04045d,
  };
  public static final int[] attrIdsU = {
    0x1010140,
    0x7f04014a,
    0x7f0402bc,
    0x7f04047a,
    0x7f040485,
  };
  /**
   * 25 entries, valid slots 0 to 0x18 (24). The three values below 0x7f000000 fill slots 0 to 2,
   * so the first 0x7f04 value is at slot 3.
   */
  public static final int[] attrIdsV = {
    0x101011f,
    0x1010120,
    0x1010440,
    0x7f040059,
    0x7f040073,
    0x7f040074,
    0x7f040075,
    0x7f040076,
    0x7f040077,
    0x7f040078,
    0x7f04007a,
    0x7f04007b,
    0x7f04007c,
    0x7f04007d,
    0x7f040265,
    0x7f040356,
    0x7f040357,
    0x7f040358,
    0x7f0403ff,
    0x7f040401,
    0x7f040402,
    0x7f040406,
    0x7f04047a,
    0x7f040485,
    0x7f040492,
  };
  /**
   * Eleven consecutive values, so the entry at slot i equals 0x7f0400af + i. For example, slot 4
   * holds 0x7f0400b3 and the last slot, 10, holds 0x7f0400b9.
   */
  public static final int[] attrIdsU0 = {
    0x7f0400af,
    0x7f0400b0,
    0x7f0400b1,
    0x7f0400b2,
    0x7f0400b3,
    0x7f0400b4,
    0x7f0400b5,
    0x7f0400b6,
    0x7f0400b7,
    0x7f0400b8,
    0x7f0400b9,
  };
  /**
   * 42 entries, valid slots 0 to 0x29 (41), the second longest array here. Seven values below
   * 0x7f000000 occupy slots 0 to 6 and the remaining 35 follow from slot 7.
   */
  public static final int[] attrIdsW0 = {
    0x1010034,
    0x1010095,
    0x1010098,
    0x10100ab,
    0x101011f,
    0x101014f,
    0x10101e5,
    0x7f0400c4,
    0x7f0400c5,
    0x7f0400c9,
    0x7f0400ca,
    0x7f0400cd,
    0x7f0400ce,
    0x7f0400cf,
    0x7f0400d1,
    0x7f0400d2,
    0x7f0400d3,
    0x7f0400d4,
    0x7f0400d5,
    0x7f0400d6,
    0x7f0400d7,
    0x7f0400dc,
    0x7f0400dd,
    0x7f0400de,
    0x7f0400e0,
    0x7f0400f0,
    0x7f0400f1,
    0x7f0400f2,
    0x7f0400f3,
    0x7f0400f4,
    0x7f0400f5,
    0x7f0400f6,
    0x7f0401eb,
    0x7f04027d,
    0x7f04028f,
    0x7f040295,
    0x7f04045f,
    0x7f04047a,
    0x7f040485,
    0x7f04049b,
    0x7f040555,
    0x7f040564,
  };
  /**
   * Seven entries, slots 0 to 6; slots 1 to 3 hold three consecutive values.
   */
  public static final int[] attrIdsM1 = {
    0x7f0400c3,
    0x7f0400d8,
    0x7f0400d9,
    0x7f0400da,
    0x7f040477,
    0x7f0404a8,
    0x7f0404aa,
  };
  /**
   * Five entries, slots 0 to 4, all within a narrow band of values.
   */
  public static final int[] attrIdsN1 = {
    0x7f0402a4,
    0x7f0402a7,
    0x7f0402a9,
    0x7f0402ab,
    0x7f0402ac,
  };
  public static final int[] attrIdsO1 = {
    0x7f0400ec,
    0x7f0400ef,
  };
  public static final int[] attrIdsR1 = {
    0x7f0400ed,
    0x7f040378,
    0x7f040478,
  };
  /**
   * 33 entries, valid slots 0 to 0x20 (32). Slots 0 to 5 are consecutive from 0x7f0400fc, and
   * slots 7 to 17 are consecutive from 0x7f040204, so slot 12 holds 0x7f040209.
   */
  public static final int[] attrIdsV1 = {
    0x7f0400fc,
    0x7f0400fd,
    0x7f0400fe,
    0x7f0400ff,
    0x7f040100,
    0x7f040101,
    0x7f040173,
    0x7f040204,
    0x7f040205,
    0x7f040206,
    0x7f040207,
    0x7f040208,
    0x7f040209,
    0x7f04020a,
    0x7f04020b,
    0x7f04020c,
    0x7f04020d,
    0x7f04020e,
    0x7f04021a,
    0x7f04025f,
    0x7f040398,
    0x7f040467,
    0x7f040469,
    0x7f0404d6,
    0x7f0404e1,
    0x7f0404e3,
    0x7f040587,
    0x7f040589,
    0x7f04058a,
    0x7f040591,
    0x7f040592,
    0x7f040595,
    0x7f040598,
  };
  public static final int[] attrIdsW1 = {
    0x7f0402ee,
    0x7f0402ef,
  };
  public static final int[] attrIdsX1 = {
    0x7f040059,
    0x7f0403ff,
    0x7f040406,
  };
  /**
   * Seven entries, slots 0 to 6; 0x7f0401d8 sits at slot 1 here but at slot 3 in attrIdsLowerA.
   */
  public static final int[] attrIdsY1 = {
    0x7f0400fb,
    0x7f0401d8,
    0x7f040210,
    0x7f040211,
    0x7f04027d,
    0x7f04049b,
    0x7f0404a0,
  };
  public static final int[] attrIdsZ1 = {
    0x7f040071,
    0x7f040072,
  };
  /**
   * 17 entries, valid slots 0 to 0x10, with one value below 0x7f000000 at slot 0.
   */
  public static final int[] attrIdsC1 = {
    0x101000e,
    0x7f040059,
    0x7f04005a,
    0x7f040081,
    0x7f0401d8,
    0x7f0401eb,
    0x7f040222,
    0x7f040223,
    0x7f04027d,
    0x7f04028d,
    0x7f040396,
    0x7f040433,
    0x7f04045f,
    0x7f04047a,
    0x7f040485,
    0x7f04049b,
    0x7f0405c8,
  };
  /**
   * A single entry, so only slot 0 is valid. Only a constant holding 0, such as resourceIdW, can
   * index it.
   */
  public static final int[] attrIdsD1 = {
    0x7f040071,
  };
  public static final int[] attrIdsF1 = {
    0x7f040059,
    0x7f040354,
    0x7f040356,
    0x7f040357,
    0x7f040358,
  };
  public static final int[] attrIdsG1 = {
    0x7f040288,
    0x7f04033e,
  };
  public static final int[] attrIdsH1 = {
    0x1010109,
    0x1010200,
    0x7f040261,
  };
  /**
   * Nine entries, slots 0 to 8. The first four match the last four entries of attrIdsF1 and sit
   * one slot lower here, for example 0x7f040356 is slot 1 here and slot 2 there.
   */
  public static final int[] attrIdsL1 = {
    0x7f040354,
    0x7f040356,
    0x7f040357,
    0x7f040358,
    0x7f0403ff,
    0x7f040401,
    0x7f040402,
    0x7f040404,
    0x7f040406,
  };
  public static final int[] attrIdsM1b = {
    0x7f0402a3,
    0x7f0402aa,
    0x7f0405b5,
    0x7f0405b7,
    0x7f0405b8,
  };
  public static final int[] attrIdsN1b = {
    0x7f040152,
    0x7f040153,
    0x7f040162,
    0x7f0402a8,
    0x7f0402ac,
  };
  public static final int[] attrIdsO1b = {
    0x7f040052,
    0x7f040053,
    0x7f040054,
    0x7f040055,
    0x7f040059,
  };
  /**
   * Six consecutive values, so slot i holds 0x7f040359 + i, ending with 0x7f04035e at slot 5.
   */
  public static final int[] attrIdsP1 = {
    0x7f040359,
    0x7f04035a,
    0x7f04035b,
    0x7f04035c,
    0x7f04035d,
    0x7f04035e,
  };
  public static final int[] attrIdsQ1 = {
    0x1010220,
    0x101048c,
    0x7f0401ce,
    0x7f0404a3,
    0x7f0404a4,
    0x7f0404a5,
    0x7f0404a6,
  };
  /**
   * 24 entries, valid slots 0 to 0x17 (23). The first seven values are below 0x7f000000, so slot 7
   * holds the first 0x7f04 value.
   */
  public static final int[] attrIdsY1b = {
    0x10100d4,
    0x1010106,
    0x10101b7,
    0x10101b8,
    0x10101b9,
    0x10101ba,
    0x10101e5,
    0x7f040059,
    0x7f04005a,
    0x7f04017d,
    0x7f0401d8,
    0x7f04028e,
    0x7f040290,
    0x7f040292,
    0x7f040293,
    0x7f040296,
    0x7f040297,
    0x7f0403f7,
    0x7f04045f,
    0x7f04047a,
    0x7f040485,
    0x7f0404d8,
    0x7f0404d9,
    0x7f040597,
  };
  public static final int[] attrIdsW2 = {
    0x101000e,
    0x1010113,
    0x7f0400a2,
    0x7f0402b0,
    0x7f04047a,
    0x7f040485,
  };
  public static final int[] attrIdsD2 = {
    0x101000e,
    0x1010113,
    0x7f0400c2,
    0x7f0402b0,
    0x7f040477,
    0x7f04047a,
    0x7f040485,
    0x7f0404aa,
  };
  /**
   * Eleven entries, slots 0 to 0xa. Slots 2 to 5 are consecutive from 0x7f040199, and slots 8 to
   * 10 are consecutive from 0x7f0405f2.
   */
  public static final int[] attrIdsI2 = {
    0x101020d,
    0x7f040059,
    0x7f040199,
    0x7f04019a,
    0x7f04019b,
    0x7f04019c,
    0x7f0403ec,
    0x7f040450,
    0x7f0405f2,
    0x7f0405f3,
    0x7f0405f4,
  };
  public static final int[] attrIdsS2 = {
    0x10101b7,
    0x10101b8,
    0x10101b9,
    0x10101ba,
    0x7f0402b9,
    0x7f0402c7,
    0x7f0402c8,
    0x7f0402cf,
    0x7f0402d0,
    0x7f0402d5,
  };
  /**
   * 13 entries, slots 0 to 0xc; slots 3 to 6 hold four consecutive values from 0x7f0400c6.
   */
  public static final int[] attrIdsD3 = {
    0x10101e5,
    0x7f0400aa,
    0x7f0400c4,
    0x7f0400c6,
    0x7f0400c7,
    0x7f0400c8,
    0x7f0400c9,
    0x7f04045f,
    0x7f04047a,
    0x7f040485,
    0x7f0404ce,
    0x7f0404d8,
    0x7f0404d9,
  };
  /**
   * Eleven entries, slots 0 to 0xa. Its last value, 0x7f0405ca, is also the last entry of
   * attrIdsF3 and the only entry of attrIdsS5.
   */
  public static final int[] attrIdsO3 = {
    0x1010107,
    0x7f04009a,
    0x7f04009c,
    0x7f04009e,
    0x7f04009f,
    0x7f0400a5,
    0x7f0400ba,
    0x7f0400cb,
    0x7f0401ee,
    0x7f0401f5,
    0x7f0405ca,
  };
  public static final int[] attrIdsZ3 = {
    0x7f0404cf,
    0x7f0404d0,
  };
  public static final int[] attrIdsA3 = {
    0x7f0401b2,
    0x7f0401b7,
    0x7f0401b8,
    0x7f0401ba,
    0x7f0402e5,
  };
  public static final int[] attrIdsF3 = {
    0x7f0400a5,
    0x7f0405ca,
  };
  public static final int[] attrIdsI3 = {
    0x7f04047a,
    0x7f040485,
  };
  public static final int[] attrIdsL3 = {
    0x7f040198,
    0x7f0404d7,
  };
  /**
   * Seven entries, slots 0 to 6, in two consecutive runs: four values from 0x7f04056e, then three
   * from 0x7f0405aa.
   */
  public static final int[] attrIdsO3b = {
    0x7f04056e,
    0x7f04056f,
    0x7f040570,
    0x7f040571,
    0x7f0405aa,
    0x7f0405ab,
    0x7f0405ac,
  };
  public static final int[] attrIdsP3 = {
    0x10104b6,
    0x1010570,
    0x101057f,
    0x7f04025d,
    0x7f04033d,
  };
  public static final int[] attrIdsV3 = {
    0x1010034,
    0x101057f,
    0x7f04033d,
  };
  public static final int[] attrIdsZ3b = {
    0x7f040059,
    0x7f0400ee,
    0x7f0402da,
  };
  public static final int[] attrIdsLowerA4 = {
    0x7f040351,
    0x7f040353,
    0x7f0403e5,
    0x7f0404e2,
    0x7f040588,
  };
  /**
   * Twelve entries, slots 0 to 0xb; slots 3 to 7 are consecutive from 0x7f0401fa.
   */
  public static final int[] attrIdsG4 = {
    0x1010155,
    0x1010159,
    0x10101a5,
    0x7f0401fa,
    0x7f0401fb,
    0x7f0401fc,
    0x7f0401fd,
    0x7f0401fe,
    0x7f040201,
    0x7f04020f,
    0x7f040355,
    0x7f04047a,
  };
  /**
   * 24 entries, valid slots 0 to 0x17 (23), with no value below 0x7f000000.
   */
  public static final int[] attrIdsH4 = {
    0x7f040026,
    0x7f040059,
    0x7f0401d8,
    0x7f040289,
    0x7f04028a,
    0x7f040291,
    0x7f0402b7,
    0x7f0402b8,
    0x7f0402ba,
    0x7f0402bd,
    0x7f0402bf,
    0x7f0402c0,
    0x7f0402c4,
    0x7f0402c5,
    0x7f0402c6,
    0x7f0402d2,
    0x7f0402d3,
    0x7f0402d4,
    0x7f0402d5,
    0x7f0402de,
    0x7f0402df,
    0x7f0402e2,
    0x7f04039c,
    0x7f04039e,
  };
  /**
   * 18 entries, valid slots 0 to 0x11 (17).
   */
  public static final int[] attrIdsI4 = {
    0x7f0400fa,
    0x7f04016b,
    0x7f0401f9,
    0x7f040200,
    0x7f040202,
    0x7f040203,
    0x7f040275,
    0x7f040276,
    0x7f0402c2,
    0x7f0402ce,
    0x7f0403a0,
    0x7f0403ff,
    0x7f040404,
    0x7f040406,
    0x7f04046a,
    0x7f04047a,
    0x7f040485,
    0x7f0404df,
  };
  /**
   * 38 entries, valid slots 0 to 0x25 (37). 0x25 is also the value of resourceIdS4, the largest
   * constant in that run, and it lands exactly on the final entry here.
   */
  public static final int[] attrIdsJ4 = {
    0x10100b3,
    0x10100d4,
    0x10100dd,
    0x101011f,
    0x7f040084,
    0x7f0401b7,
    0x7f0401b8,
    0x7f0401cc,
    0x7f0401d8,
    0x7f0401e8,
    0x7f040275,
    0x7f0402b8,
    0x7f0402bb,
    0x7f0402be,
    0x7f0402bf,
    0x7f0402c0,
    0x7f0402c1,
    0x7f0402c6,
    0x7f0402c7,
    0x7f0402c8,
    0x7f0402c9,
    0x7f0402ca,
    0x7f0402cb,
    0x7f0402cc,
    0x7f0402cd,
    0x7f0402d1,
    0x7f0402d3,
    0x7f0402d5,
    0x7f0402d6,
    0x7f04039e,
    0x7f04047a,
    0x7f040485,
    0x7f0404c9,
    0x7f0404db,
    0x7f0404dc,
    0x7f0404dd,
    0x7f0404de,
    0x7f0405a0,
  };
  /**
   * A single entry, so any index other than 0 is out of range.
   */
  public static final int[] attrIdsT4 = {
    0x7f040378,
  };
  public static final int[] attrIdsV4 = {
    0x7f0403a5,
    0x7f0405cc,
  };
  public static final int[] attrIdsW4 = {
    0x7f0402b1,
  };
  public static final int[] attrIdsY4 = {
    0x7f040079,
  };
  /**
   * 17 entries, valid slots 0 to 0x10. The four values below 0x7f000000 fill slots 0 to 3.
   */
  public static final int[] attrIdsLowerA5 = {
    0x1010034,
    0x101011f,
    0x101014f,
    0x1010150,
    0x7f040059,
    0x7f04019e,
    0x7f0401a0,
    0x7f0401d8,
    0x7f040260,
    0x7f04027e,
    0x7f040339,
    0x7f04033a,
    0x7f0403e5,
    0x7f0404d8,
    0x7f0404d9,
    0x7f040551,
    0x7f040586,
  };
  /**
   * 29 entries, valid slots 0 to 0x1c (28); the seven values below 0x7f000000 fill slots 0 to 6.
   */
  public static final int[] attrIdsLowerB5 = {
    0x1010034,
    0x10100da,
    0x101011f,
    0x101014f,
    0x1010150,
    0x1010220,
    0x1010264,
    0x7f04003b,
    0x7f04003c,
    0x7f040048,
    0x7f04004f,
    0x7f040059,
    0x7f0400f0,
    0x7f040149,
    0x7f04019f,
    0x7f040266,
    0x7f040275,
    0x7f04027e,
    0x7f040298,
    0x7f0402e6,
    0x7f04044c,
    0x7f04044d,
    0x7f04046b,
    0x7f04046c,
    0x7f04046d,
    0x7f0404e0,
    0x7f0404ea,
    0x7f0405c9,
    0x7f0405d5,
  };
  /**
   * Ten entries in two consecutive runs of five, with 0x7f04017d absent between them. So slot 4
   * holds 0x7f04017c and slot 5 holds 0x7f04017e; a formula based on a fixed starting value holds
   * only up to slot 4.
   */
  public static final int[] attrIdsLowerC5 = {
    0x7f040178,
    0x7f040179,
    0x7f04017a,
    0x7f04017b,
    0x7f04017c,
    0x7f04017e,
    0x7f04017f,
    0x7f040180,
    0x7f040181,
    0x7f040182,
  };
  /**
   * Eleven entries; slots 0 to 6 are consecutive from 0x7f04016c, so slot 6 holds 0x7f040172.
   */
  public static final int[] attrIdsN5 = {
    0x7f04016c,
    0x7f04016d,
    0x7f04016e,
    0x7f04016f,
    0x7f040170,
    0x7f040171,
    0x7f040172,
    0x7f04047a,
    0x7f040485,
    0x7f0404d8,
    0x7f0404d9,
  };
  public static final int[] attrIdsX5 = {
    0x101011f,
    0x1010120,
    0x1010440,
    0x7f040059,
    0x7f040073,
    0x7f040177,
    0x7f04047a,
    0x7f040485,
  };
  /**
   * 41 entries, valid slots 0 to 0x28 (40). Six values below 0x7f000000 fill slots 0 to 5 and the
   * other 35 follow.
   */
  public static final int[] attrIdsD5 = {
    0x101000e,
    0x1010024,
    0x10100c4,
    0x1010146,
    0x10102de,
    0x10102df,
    0x7f0400bb,
    0x7f040273,
    0x7f040274,
    0x7f0402dd,
    0x7f0402e0,
    0x7f0403a6,
    0x7f04056b,
    0x7f04056c,
    0x7f04056d,
    0x7f040572,
    0x7f040573,
    0x7f040574,
    0x7f040578,
    0x7f040579,
    0x7f04057a,
    0x7f04057b,
    0x7f04057c,
    0x7f040580,
    0x7f040581,
    0x7f040582,
    0x7f040583,
    0x7f0405a5,
    0x7f0405a6,
    0x7f0405a7,
    0x7f0405a9,
    0x7f0405ad,
    0x7f0405ae,
    0x7f0405af,
    0x7f0405b0,
    0x7f0405b1,
    0x7f0405b2,
    0x7f0405b3,
    0x7f0405b4,
    0x7f0405b6,
    0x7f0405b8,
  };
  public static final int[] attrIdsE5 = {
    0x7f0404ad,
    0x7f0404ae,
    0x7f0404af,
  };
  public static final int[] attrIdsF5 = {
    0x101011f,
    0x7f040024,
    0x7f04003e,
    0x7f040056,
    0x7f040059,
    0x7f04005a,
    0x7f0401d8,
    0x7f040392,
    0x7f04047a,
    0x7f040485,
  };
  public static final int[] attrIdsQ5 = {
    0x7f0405e3,
  };
  public static final int[] attrIdsS5 = {
    0x7f0405ca,
  };
  /**
   * Three entries, all below 0x7f000000, so no 0x7f04 value appears in it.
   */
  public static final int[] attrIdsT5 = {
    0x1010002,
    0x10100f2,
    0x101014f,
  };
  /**
   * 27 entries, valid slots 0 to 0x1a (26). Slots 0 to 21 are consecutive from 0x7f0404f6, so slot
   * 21 holds 0x7f04050b. Slot 22 then jumps to 0x7f04050d, and 0x7f04050f is absent before the
   * final three.
   */
  public static final int[] attrIdsU5 = {
    0x7f0404f6,
    0x7f0404f7,
    0x7f0404f8,
    0x7f0404f9,
    0x7f0404fa,
    0x7f0404fb,
    0x7f0404fc,
    0x7f0404fd,
    0x7f0404fe,
    0x7f0404ff,
    0x7f040500,
    0x7f040501,
    0x7f040502,
    0x7f040503,
    0x7f040504,
    0x7f040505,
    0x7f040506,
    0x7f040507,
    0x7f040508,
    0x7f040509,
    0x7f04050a,
    0x7f04050b,
    0x7f04050d,
    0x7f04050e,
    0x7f040510,
    0x7f040511,
    0x7f040512,
  };
  public static final int[] attrIdsW6 = {
    0x7f04055a,
  };
  /**
   * 75 entries, valid slots 0 to 0x4a (74), by far the longest array. It is the only one that fits
   * constants of 0x2a (42) or more, such as resourceIdT7 (0x4a), which reads its last entry,
   * 0x7f0404e9. Seven values below 0x7f000000 fill slots 0 to 6.
   */
  public static final int[] attrIdsY6 = {
    0x101000e,
    0x101009a,
    0x101011f,
    0x101013f,
    0x1010150,
    0x1010157,
    0x101015a,
    0x7f040089,
    0x7f04008a,
    0x7f04008b,
    0x7f04008c,
    0x7f04008d,
    0x7f04008e,
    0x7f04008f,
    0x7f040090,
    0x7f040091,
    0x7f040092,
    0x7f040093,
    0x7f040183,
    0x7f040184,
    0x7f040185,
    0x7f040186,
    0x7f040187,
    0x7f040188,
    0x7f04018b,
    0x7f04018c,
    0x7f0401e0,
    0x7f0401e1,
    0x7f0401e2,
    0x7f0401e3,
    0x7f0401e4,
    0x7f0401e5,
    0x7f0401e6,
    0x7f0401e7,
    0x7f0401ef,
    0x7f0401f0,
    0x7f0401f1,
    0x7f0401f2,
    0x7f0401f3,
    0x7f0401f4,
    0x7f0401f6,
    0x7f0401f7,
    0x7f0401ff,
    0x7f040278,
    0x7f040279,
    0x7f04027a,
    0x7f04027b,
    0x7f040281,
    0x7f040282,
    0x7f040283,
    0x7f040284,
    0x7f040285,
    0x7f04040a,
    0x7f04040b,
    0x7f04040c,
    0x7f04040d,
    0x7f04040e,
    0x7f04041a,
    0x7f04041b,
    0x7f04041c,
    0x7f04042f,
    0x7f040430,
    0x7f040431,
    0x7f04047a,
    0x7f040485,
    0x7f0404c2,
    0x7f0404c3,
    0x7f0404c4,
    0x7f0404c5,
    0x7f0404c6,
    0x7f0404c7,
    0x7f0404c8,
    0x7f0404e7,
    0x7f0404e8,
    0x7f0404e9,
  };
  /**
   * Three entries, slots 0 to 2; 0x1010034 at slot 0 is shared with several other arrays.
   */
  public static final int[] attrIdsU7 = {
    0x1010034,
    0x7f0401e9,
    0x7f0401ea,
  };
  /**
   * Nine entries, slots 0 to 8. Like attrIdsU7, attrIdsV3, attrIdsW0, attrIdsLowerA5 and
   * attrIdsLowerB5, it starts with 0x1010034, so that value reads at slot 0 in each of them.
   */
  public static final int[] attrIdsY7 = {
    0x1010034,
    0x1010098,
    0x10100d5,
    0x10100f6,
    0x101013f,
    0x1010140,
    0x101014f,
    0x7f040059,
    0x7f04049a,
  };
}
