/**
 * Holds the last table built by each of the four loaders. Every load call builds a new array,
 * stores it in the matching field and returns that same array, not a copy. A caller and this
 * object therefore share one instance, and changes made through either stay visible until the next
 * load of that kind replaces it. Loading the same number again rebuilds the values from the
 * literals or the loop. Row counts differ from case to case, so readers should go by the returned
 * array's length.
 */
class CodeTables {
	
	/**
	 * This field is null until loadBlockTable matches a case. After that it always holds the last
	 * matched table, because an unmatched number leaves it as it was.
	 */
	byte[][] blockTable = null;
	/**
	 * This field is null until loadPickupTable matches a case. An unmatched number returns null but
	 * leaves this field holding the earlier table, so the field and the return value can differ.
	 */
	byte[][] pickupTable = null;
	/**
	 * Same null and unmatched-number rule as pickupTable. Rows hold five ints. In every row the
	 * first is 1, the second and fourth are multiples of 8, and the third is a multiple of 16.
	 */
	int[][] enemyTable = null;
	/**
	 * Same null and unmatched-number rule, except that number 5 stores an empty, non-null array.
	 * Rows hold five ints with first value 1.
	 */
	int[][] movingEnemyTable = null;
	
	////////////////////////   block table loaded operator   ////////////////////////
	byte[][] loadBlockTable(int i) {
		
		// Valid numbers are 0 to 7. There is no default branch, so any other number leaves
		// blockTable unchanged. The call then returns the table loaded before, or null if none was
		// loaded yet, and it still runs the collection request below. Row counts per case are 48,
		// 64, 64, 72, 72, 88, 96 and 8, and every row is eight bytes wide.
		switch (i) {
			case 0:
				// Rows 0 to 47. Every row ends in 5, 6, except row 13, which ends in 0, 7, 8.
				blockTable = new byte[][] {{ 0, 0, 0, 0, 0, 1, 5, 6 },  // 0 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 1 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 2 floor
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 3 floor
										   { 0, 0, 0, 0, 2, 2, 5, 6 },  // 4 pillar
										   { 0, 0, 0, 1, 0, 3, 5, 6 },  // 5 pillar
										   { 0, 0, 0, 2, 0, 1, 5, 6 },  // 6 pillar
										   { 0, 0, 0, 3, 0, 2, 5, 6 },  // 7 pillar
										   { 0, 0, 0, 1, 0, 3, 5, 6 },  // 8 doorframe
										   { 0, 0, 0, 2, 0, 1, 5, 6 },  // 9 doorframe
										   { 0, 0, 0, 3, 0, 2, 5, 6 },  // 10 doorframe
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 11 floor
										   { 0, 0, 0, 0, 1, 1, 5, 6 },  // 12 floor
										   { 0, 0, 0, 0, 0, 0, 7, 8 },  // 13 door
										   { 0, 0, 0, 0, 3, 1, 5, 6 },  // 14 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 15 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 16 floor
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 17 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 18 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 19 floor
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 20 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 21 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 22 floor
										   { 0, 0, 0, 1, 0, 1, 5, 6 },  // 23 pillar
										   { 0, 0, 0, 3, 0, 2, 5, 6 },  // 24 pillar
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 25 floor
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 26 floor
										   { 0, 0, 0, 2, 0, 3, 5, 6 },  // 27 pillar
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 28 floor
										   { 0, 0, 1, 0, 0, 3, 5, 6 },  // 29 pillar
										   { 0, 0, 3, 0, 0, 1, 5, 6 },  // 30 pillar
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 31 floor
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 32 floor
										   { 0, 0, 0, 0, 3, 2, 5, 6 },  // 33 floor
										   { 0, 0, 0, 0, 1, 4, 5, 6 },  // 34 floor
										   { 0, 0, 0, 0, 2, 4, 5, 6 },  // 35 floor
										   { 0, 0, 0, 1, 3, 4, 5, 6 },  // 36 pillar
										   { 0, 0, 0, 2, 4, 4, 5, 6 },  // 37 pillar
										   { 0, 0, 0, 3, 4, 4, 5, 6 },  // 38 pillar
										   { 0, 0, 0, 1, 4, 4, 5, 6 },  // 39 pillar
										   { 0, 0, 0, 3, 2, 1, 5, 6 },  // 40 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 41 floor
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 42 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 43 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 44 floor
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 45 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 46 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 } }; // 47 floor
				break;
			
			case 1:
				// Rows 0 to 63. Every row marked door ends in 0, 7, 8, and every other row ends in
				// 5, 6.
				blockTable = new byte[][] {{ 0, 0, 0, 0, 0, 1, 5, 6 },  // 0 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 1 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 2 floor
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 3 floor
										   { 0, 1, 0, 1, 0, 2, 5, 6 },  // 4 water
										   { 0, 2, 0, 2, 0, 3, 5, 6 },  // 5 water
										   { 0, 3, 0, 3, 0, 1, 5, 6 },  // 6 water
										   { 0, 1, 0, 1, 0, 2, 5, 6 },  // 7 water
										   { 0, 2, 0, 2, 0, 3, 5, 6 },  // 8 water
										   { 0, 3, 0, 2, 0, 1, 5, 6 },  // 9 water
										   { 0, 0, 0, 3, 0, 2, 5, 6 },  // 10 pillar
										   { 0, 0, 1, 0, 0, 3, 5, 6 },  // 11 pillar
										   { 0, 0, 2, 0, 0, 1, 5, 6 },  // 12 pillar
										   { 0, 0, 3, 0, 0, 2, 5, 6 },  // 13 pillar
										   { 0, 0, 1, 0, 0, 3, 5, 6 },  // 14 pillar
										   { 0, 0, 2, 0, 0, 1, 5, 6 },  // 15 pillar
										   { 0, 0, 3, 0, 0, 3, 5, 6 },  // 16 pillar
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 17 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 18 floor
										   { 0, 0, 0, 0, 0, 0, 7, 8 },  // 19 door
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 20 floor
										   { 0, 0, 0, 0, 0, 0, 7, 8 },  // 21 door
										   { 0, 0, 0, 1, 0, 1, 5, 6 },  // 22 pillar
										   { 0, 0, 0, 2, 0, 2, 5, 6 },  // 23 pillar
										   { 0, 0, 0, 3, 0, 3, 5, 6 },  // 24 pillar
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 25 floor
										   { 0, 0, 0, 0, 1, 2, 5, 6 },  // 26 floor
										   { 0, 0, 0, 0, 2, 4, 5, 6 },  // 27 floor
										   { 0, 0, 0, 0, 2, 4, 5, 6 },  // 28 floor
										   { 0, 0, 0, 0, 3, 2, 5, 6 },  // 29 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 30 floor
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 31 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 32 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 33 floor
										   { 0, 0, 0, 1, 0, 0, 7, 8 },  // 34 door
										   { 0, 0, 1, 0, 0, 0, 7, 8 },  // 35 door
										   { 0, 1, 0, 0, 0, 0, 7, 8 },  // 36 door
										   { 0, 2, 0, 0, 0, 1, 5, 6 },  // 37 floor
										   { 0, 3, 0, 0, 0, 2, 5, 6 },  // 38 floor
										   { 0, 0, 0, 1, 0, 3, 5, 6 },  // 39 pillar
										   { 0, 0, 0, 2, 0, 1, 5, 6 },  // 40 pillar
										   { 0, 1, 0, 3, 0, 2, 5, 6 },  // 41 pillar
										   { 0, 3, 0, 1, 0, 3, 5, 6 },  // 42 pillar
										   { 0, 0, 0, 3, 0, 1, 5, 6 },  // 43 pillar
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 44 floor
										   { 0, 0, 1, 0, 0, 3, 5, 6 },  // 45 pillar
										   { 0, 0, 2, 0, 0, 1, 5, 6 },  // 46 pillar
										   { 0, 0, 3, 0, 0, 2, 5, 6 },  // 47 pillar
										   { 0, 0, 3, 0, 0, 3, 5, 6 },  // 48 pillar
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 49 floor
										   { 0, 0, 2, 0, 0, 2, 5, 6 },  // 50 pillar
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 51 floor
										   { 0, 0, 2, 0, 0, 1, 5, 6 },  // 52 pillar
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 53 floor
										   { 0, 0, 3, 0, 0, 3, 5, 6 },  // 54 pillar
										   { 0, 0, 0, 1, 0, 1, 5, 6 },  // 55 pillar
										   { 0, 0, 0, 2, 0, 2, 5, 6 },  // 56 pillar
										   { 0, 0, 0, 3, 0, 3, 5, 6 },  // 57 pillar
										   { 0, 0, 1, 0, 0, 0, 7, 8 },  // 58 door
										   { 0, 0, 2, 0, 0, 0, 7, 8 },  // 59 door
										   { 0, 0, 3, 0, 0, 0, 7, 8 },  // 60 door
										   { 0, 0, 0, 0, 0, 0, 7, 8 },  // 61 door
										   { 0, 0, 0, 3, 0, 1, 5, 6 },  // 62 pillar
										   { 0, 0, 0, 0, 0, 3, 5, 6 } }; // 63 floor
				break;
				
			case 2:
				// Rows 0 to 63. Rows 52 to 54, marked teleport, end in 0, 7, 8 like the door rows.
				// Rows 14 and 18, also marked teleport, end in 2, 6, and rows 15 to 17 end in 1, 2
				// or 3 followed by 6.
				blockTable = new byte[][] {{ 0, 0, 0, 0, 0, 1, 5, 6 },  // 0 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 1 floor
										   { 0, 0, 0, 1, 0, 3, 5, 6 },  // 2 pillar
										   { 0, 0, 0, 2, 0, 1, 5, 6 },  // 3 pillar
										   { 0, 0, 0, 3, 0, 2, 5, 6 },  // 4 pillar
										   { 0, 0, 0, 1, 0, 3, 5, 6 },  // 5 pillar
										   { 0, 0, 0, 2, 0, 1, 5, 6 },  // 6 pillar
										   { 0, 0, 0, 3, 0, 2, 5, 6 },  // 7 pillar
										   { 0, 1, 0, 0, 0, 3, 5, 6 },  // 8 floor
										   { 0, 2, 0, 1, 0, 1, 5, 6 },  // 9 floor
										   { 0, 3, 0, 2, 0, 2, 5, 6 },  // 10 floor
										   { 0, 1, 0, 3, 0, 3, 5, 6 },  // 11 floor
										   { 0, 3, 0, 1, 0, 1, 5, 6 },  // 12 floor
										   { 0, 0, 0, 3, 0, 2, 5, 6 },  // 13 pillar
										   { 0, 0, 0, 0, 0, 3, 2, 6 },  // 14 teleport
										   { 0, 0, 0, 0, 0, 0, 1, 6 },  // 15 item
										   { 0, 0, 0, 0, 0, 0, 2, 6 },  // 16 item
										   { 0, 0, 1, 0, 0, 0, 3, 6 },  // 17 item
										   { 0, 0, 2, 0, 0, 2, 2, 6 },  // 18 teleport
										   { 0, 0, 2, 0, 0, 0, 7, 8 },  // 19 door
										   { 0, 0, 3, 0, 0, 1, 5, 6 },  // 20 floor
										   { 0, 0, 0, 0, 1, 0, 7, 8 },  // 21 door
										   { 0, 0, 0, 1, 0, 0, 7, 8 },  // 22 door
										   { 0, 0, 0, 2, 0, 0, 7, 8 },  // 23 door
										   { 0, 0, 0, 3, 0, 0, 7, 8 },  // 24 door
										   { 0, 0, 0, 1, 0, 1, 5, 6 },  // 25 pillar
										   { 0, 0, 0, 2, 0, 2, 5, 6 },  // 26 pillar
										   { 0, 0, 0, 3, 0, 3, 5, 6 },  // 27 pillar
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 28 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 29 floor
										   { 0, 0, 0, 1, 0, 3, 5, 6 },  // 30 pillar
										   { 0, 0, 0, 2, 0, 1, 5, 6 },  // 31 pillar
										   { 0, 1, 0, 3, 0, 2, 5, 6 },  // 32 pillar
										   { 0, 2, 0, 1, 0, 3, 5, 6 },  // 33 pillar
										   { 0, 3, 0, 3, 0, 1, 5, 6 },  // 34 pillar
										   { 0, 1, 0, 0, 0, 2, 5, 6 },  // 35 floor
										   { 0, 2, 0, 0, 0, 3, 5, 6 },  // 36 floor
										   { 0, 3, 0, 0, 1, 2, 5, 6 },  // 37 water
										   { 0, 1, 0, 0, 2, 4, 5, 6 },  // 38 water
										   { 0, 2, 0, 1, 2, 4, 5, 6 },  // 39 water
										   { 0, 2, 0, 2, 4, 4, 5, 6 },  // 40 water
										   { 0, 3, 0, 3, 4, 4, 5, 6 },  // 41 water
										   { 0, 0, 0, 1, 4, 4, 5, 6 },  // 42 pillar
										   { 0, 0, 0, 3, 2, 1, 5, 6 },  // 43 pillar
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 44 floor
										   { 0, 0, 1, 0, 0, 3, 5, 6 },  // 45 floor
										   { 0, 1, 0, 0, 1, 0, 7, 8 },  // 46 door
										   { 0, 3, 0, 1, 0, 0, 7, 8 },  // 47 door
										   { 0, 0, 0, 3, 0, 0, 7, 8 },  // 48 door
										   { 0, 0, 1, 0, 0, 0, 7, 8 },  // 49 door
										   { 0, 0, 2, 0, 0, 0, 7, 8 },  // 50 door
										   { 0, 0, 3, 0, 0, 0, 7, 8 },  // 51 door
										   { 0, 0, 0, 1, 0, 0, 7, 8 },  // 52 teleport
										   { 0, 0, 0, 2, 0, 0, 7, 8 },  // 53 teleport
										   { 0, 0, 0, 3, 0, 0, 7, 8 },  // 54 teleport
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 55 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 56 floor
										   { 0, 0, 0, 0, 0, 0, 7, 8 },  // 57 door
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 58 floor
										   { 0, 0, 0, 0, 0, 0, 7, 8 },  // 59 door
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 60 floor
										   { 0, 0, 0, 0, 0, 0, 7, 8 },  // 61 door
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 62 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 }};  // 63 floor
				break;
			
			case 3:
				// Rows 0 to 71. Rows 16 to 22 are the only ones whose last column is neither 6 nor
				// 8; they hold 1 to 3 there.
				blockTable = new byte[][] {{ 0, 0, 0, 0, 0, 1, 5, 6 },  // 0 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 1 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 2 floor
										   { 0, 0, 0, 0, 1, 2, 5, 6 },  // 3 floor
										   { 0, 0, 0, 1, 4, 4, 5, 6 },  // 4 water
										   { 0, 0, 0, 2, 4, 4, 5, 6 },  // 5 water
										   { 0, 0, 0, 3, 2, 1, 5, 6 },  // 6 pillar
										   { 0, 0, 1, 4, 0, 2, 5, 6 },  // 7 water
										   { 0, 0, 2, 4, 0, 3, 5, 6 },  // 8 water
										   { 0, 0, 3, 4, 0, 0, 1, 6 },  // 9 teleport
										   { 0, 1, 0, 4, 0, 0, 2, 6 },  // 10 teleport
										   { 0, 2, 0, 4, 0, 0, 3, 6 },  // 11 teleport
										   { 0, 3, 0, 4, 0, 0, 1, 6 },  // 12 teleport
										   { 0, 0, 0, 0, 0, 0, 3, 6 },  // 13 item
										   { 0, 0, 1, 0, 0, 1, 5, 6 },  // 14 floor
										   { 0, 0, 2, 0, 0, 2, 5, 6 },  // 15 floor
										   { 0, 0, 2, 0, 0, 3, 2, 1 },  // 16 pillar
										   { 0, 0, 3, 0, 0, 0, 0, 2 },  // 17 pillar
										   { 0, 0, 0, 0, 1, 0, 0, 3 },  // 18 pillar
										   { 0, 0, 0, 0, 2, 0, 0, 1 },  // 19 pillar
										   { 0, 0, 0, 0, 2, 0, 0, 2 },  // 20 pillar
										   { 0, 0, 0, 0, 3, 0, 0, 2 },  // 21 pillar
										   { 0, 0, 1, 0, 0, 0, 1, 3 },  // 22 item
										   { 0, 0, 2, 0, 0, 1, 5, 6 },  // 23 floor
										   { 0, 0, 3, 0, 0, 2, 5, 6 },  // 24 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 25 floor
										   { 0, 1, 0, 1, 0, 1, 5, 6 },  // 26 floor
										   { 0, 2, 0, 2, 0, 2, 5, 6 },  // 27 floor
										   { 0, 2, 0, 3, 0, 3, 5, 6 },  // 28 floor
										   { 0, 3, 0, 1, 0, 1, 5, 6 },  // 29 floor
										   { 0, 0, 0, 3, 0, 2, 5, 6 },  // 30 pillar
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 31 floor
										   { 0, 0, 0, 1, 0, 3, 5, 6 },  // 32 pillar
										   { 0, 0, 1, 0, 0, 0, 7, 8 },  // 33 door
										   { 0, 0, 3, 0, 0, 0, 7, 8 },  // 34 door
										   { 0, 0, 0, 2, 0, 1, 5, 6 },  // 35 pillar
										   { 0, 0, 3, 0, 0, 2, 5, 6 },  // 36 pillar
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 37 pillar
										   { 0, 0, 0, 1, 0, 0, 7, 8 },  // 38 door
										   { 0, 1, 0, 2, 0, 1, 5, 6 },  // 39 pillar
										   { 0, 2, 0, 3, 0, 2, 5, 6 },  // 40 pillar
										   { 0, 3, 0, 1, 0, 2, 5, 6 },  // 41 pillar
										   { 0, 0, 0, 3, 0, 3, 5, 6 },  // 42 pillar
										   { 0, 1, 0, 0, 0, 0, 7, 8 },  // 43 door
										   { 0, 2, 0, 1, 0, 1, 5, 6 },  // 44 floor
										   { 0, 2, 0, 2, 0, 2, 5, 6 },  // 45 floor
										   { 0, 3, 0, 3, 0, 3, 5, 6 },  // 46 floor
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 47 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 48 floor
										   { 0, 0, 0, 0, 1, 3, 5, 6 },  // 49 floor
										   { 0, 0, 1, 0, 2, 4, 5, 6 },  // 50 floor
										   { 0, 0, 2, 0, 2, 4, 5, 6 },  // 51 floor
										   { 0, 0, 3, 0, 3, 2, 5, 6 },  // 52 floor
										   { 0, 0, 0, 0, 0, 0, 7, 8 },  // 53 door
										   { 0, 1, 0, 1, 0, 0, 7, 8 },  // 54 door
										   { 0, 2, 0, 2, 0, 1, 5, 6 },  // 55 pillar
										   { 0, 3, 0, 2, 0, 3, 2, 6 },  // 56 teleport
										   { 0, 0, 0, 3, 0, 0, 1, 6 },  // 57 item
										   { 0, 0, 0, 0, 0, 0, 2, 6 },  // 58 item
										   { 0, 1, 0, 0, 0, 0, 3, 6 },  // 59 item
										   { 0, 2, 0, 0, 0, 1, 2, 6 },  // 60 teleport
										   { 0, 3, 0, 0, 0, 3, 5, 6 },  // 61 floor
										   { 0, 0, 0, 0, 0, 0, 7, 8 },  // 62 door
										   { 0, 1, 0, 0, 0, 1, 5, 6 },  // 63 floor
										   { 0, 3, 0, 0, 0, 3, 5, 6 },  // 64 floor
										   { 0, 0, 0, 0, 0, 0, 7, 8 },  // 65 door
										   { 0, 1, 0, 0, 0, 2, 5, 6 },  // 66 floor
										   { 0, 0, 3, 0, 0, 0, 7, 8 },  // 67 door
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 68 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 69 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 70 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 }};  // 71 floor
				break;
				
			case 4:
				// Rows 0 to 71. Rows 0 to 9 have 4 in column 3. The odd rows 25 to 39, and rows
				// 50, 51, 66 and 68, end in 7, 8, 8. Column 5 holds 7 only in this case; in cases
				// 0 to 3 it never goes above 4.
				blockTable = new byte[][] {{ 0, 0, 1, 4, 0, 3, 5, 6 },  // 0 floor
										   { 0, 0, 2, 4, 0, 0, 3, 6 },  // 1 teleport
										   { 0, 0, 3, 4, 0, 0, 0, 1 },  // 2 teleport
										   { 0, 0, 1, 4, 0, 1, 0, 2 },  // 3 teleport
										   { 0, 0, 2, 4, 0, 2, 0, 3 },  // 4 teleport
										   { 0, 0, 3, 4, 0, 3, 0, 1 },  // 5 teleport
										   { 0, 0, 1, 4, 0, 0, 0, 2 },  // 6 teleport
										   { 0, 0, 2, 4, 0, 1, 0, 3 },  // 7 teleport
										   { 0, 0, 3, 4, 0, 2, 0, 1 },  // 8 teleport
										   { 0, 0, 1, 4, 0, 2, 0, 2 },  // 9 teleport
										   { 0, 0, 3, 0, 0, 3, 0, 3 },  // 10 teleport
										   { 0, 0, 0, 0, 0, 0, 0, 1 },  // 11 floor
										   { 0, 1, 0, 1, 0, 0, 1, 3 },  // 12 item
										   { 0, 2, 0, 2, 0, 1, 5, 6 },  // 13 floor
										   { 0, 3, 0, 3, 0, 2, 5, 6 },  // 14 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 15 floor
										   { 0, 0, 1, 0, 0, 1, 5, 6 },  // 16 pillar
										   { 0, 0, 2, 0, 0, 2, 5, 6 },  // 17 pillar
										   { 0, 0, 3, 0, 0, 3, 5, 6 },  // 18 pillar
										   { 0, 0, 1, 0, 0, 1, 5, 6 },  // 19 pillar
										   { 0, 0, 3, 0, 0, 2, 5, 6 },  // 20 pillar
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 21 floor
										   { 0, 1, 0, 1, 0, 1, 5, 6 },  // 22 floor
										   { 0, 3, 0, 3, 0, 2, 5, 6 },  // 23 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 24 floor
										   { 0, 0, 0, 0, 0, 7, 8, 8 },  // 25 pillar
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 26 floor
										   { 0, 0, 0, 0, 0, 7, 8, 8 },  // 27 pillar
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 28 floor
										   { 0, 0, 0, 0, 0, 7, 8, 8 },  // 29 pillar
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 30 floor
										   { 0, 0, 0, 0, 0, 7, 8, 8 },  // 31 pillar
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 32 floor
										   { 0, 0, 0, 0, 0, 7, 8, 8 },  // 33 pillar
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 34 floor
										   { 0, 0, 0, 0, 0, 7, 8, 8 },  // 35 pillar
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 36 floor
										   { 0, 0, 0, 0, 0, 7, 8, 8 },  // 37 pillar
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 38 floor
										   { 0, 0, 0, 0, 0, 7, 8, 8 },  // 39 pillar
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 40 floor
										   { 0, 1, 0, 1, 0, 2, 5, 6 },  // 41 floor
										   { 0, 3, 0, 2, 0, 3, 5, 6 },  // 42 floor
										   { 0, 0, 0, 3, 0, 1, 5, 6 },  // 43 floor
										   { 0, 0, 1, 0, 1, 2, 5, 6 },  // 44 floor
										   { 0, 0, 3, 0, 2, 4, 5, 6 },  // 45 water
										   { 0, 0, 0, 0, 3, 2, 5, 6 },  // 46 pillar
										   { 0, 1, 0, 0, 0, 1, 5, 6 },  // 47 floor
										   { 0, 2, 0, 0, 0, 2, 5, 6 },  // 48 floor
										   { 0, 2, 0, 1, 0, 3, 5, 6 },  // 49 floor
										   { 0, 3, 0, 2, 0, 7, 8, 8 },  // 50 pillar
										   { 0, 0, 0, 3, 0, 7, 8, 8 },  // 51 pillar
										   { 0, 1, 0, 0, 0, 1, 5, 6 },  // 52 floor
										   { 0, 2, 0, 1, 2, 2, 5, 6 },  // 53 floor
										   { 0, 3, 2, 2, 0, 3, 5, 6 },  // 54 floor
										   { 0, 0, 0, 3, 0, 1, 5, 6 },  // 55 pillar
										   { 0, 0, 0, 2, 0, 2, 5, 6 },  // 56 pillar
										   { 0, 0, 0, 3, 0, 3, 1, 6 },  // 57 item
										   { 0, 1, 0, 0, 0, 0, 2, 6 },  // 58 item
										   { 0, 2, 0, 1, 0, 0, 1, 6 },  // 59 item
										   { 0, 3, 0, 2, 0, 0, 1, 6 },  // 60 item
										   { 0, 1, 0, 2, 0, 0, 2, 6 },  // 61 item
										   { 0, 3, 0, 3, 0, 0, 3, 6 },  // 62 item
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 63 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 64 floor
										   { 0, 1, 0, 0, 0, 3, 7, 8 },  // 65 pillar
										   { 0, 3, 0, 0, 0, 7, 8, 8 },  // 66 pillar
										   { 0, 0, 0, 1, 0, 2, 5, 6 },  // 67 floor
										   { 0, 0, 0, 2, 0, 7, 8, 8 },  // 68 pillar
										   { 0, 0, 0, 2, 0, 1, 7, 8 },  // 69 pillar
										   { 0, 0, 0, 3, 2, 2, 7, 8 },  // 70 pillar
										   { 0, 0, 0, 0, 0, 3, 5, 6 }};  // 71 floor
				break;
				
			case 5:
				// Table 5 is built by a loop instead of literals: 88 rows, indices 0 to 87, eight
				// columns. The pickup table for number 5 has second values up to 87, which is also
				// the last row index here.
				byte[][] block = new byte[88][8];
				// Each column index matches exactly one branch of the chain below, so the order of
				// the tests does not change the result.
				for (int j = 0; j < 88; j++) {
					for (int a = 0; a < 8; a++) {
						// Columns 7, 2 and 3 use j % 3 + 1 and column 5 uses (j - 1) % 3 + 1, so
						// each cycles through 1, 2, 3, with column 5 one row behind column 7. Row
						// 4, for example, comes out as {0, 0, 2, 0, 0, 1, 0, 2}. Column 2 is
						// filled only for rows below 83 other than 27 and 28. Column 3 is filled
						// only for rows 84 to 86, which get 1, 2 and 3. Row 0 skips the column 5
						// formula and keeps 0 there. Columns 0, 1, 4 and 6 stay 0 apart from the
						// writes after the loop. Rows 83 and 87 end up with 0 in both columns 2
						// and 3. The (byte) casts are needed because these are int expressions,
						// not constants, and the results 1 to 3 always fit in a byte.
						if (a == 7)
							block[j][a] = (byte) (j % 3 + 1);
						else if (a == 2 && j != 27 && j != 28 && j < 83)
							block[j][a] = (byte) (j % 3 + 1);
						else if (a == 5 && j != 0)
							block[j][a] = (byte) ((j - 1) % 3 + 1);
						else if (a == 3 && j >= 84 && j <= 86)
							block[j][a] = (byte) (j % 3 + 1);
						else
							block[j][a] = 0;
					}
				}
				// These three writes must stay after the loop, because the loop sets every cell to
				// 0 first, these three included. After them, row 1 reads {0, 0, 2, 0, 1, 1, 0, 2},
				// row 27 {0, 0, 0, 1, 0, 3, 0, 1} and row 28 {0, 0, 0, 3, 0, 1, 0, 2}. Rows 27 and
				// 28 keep 0 in column 2, so column 3 carries their only value from those two
				// columns.
				block[1][4] = 1;	// sand floor near start
				block[27][3] = 1;	// floor in maze
				block[28][3] = 3;	// floor in maze
				// The local array is assigned to the field only after it is filled, so this method
				// never leaves the field pointing at a partly built table.
				blockTable = block;
				break;
				
			case 6:
				// This is the largest block table, with 96 rows. Rows 31, 44 and 59 are the only
				// rows before 84 that have a non-zero column 0 (value 2). Rows 84 to 95 hold -1
				// values, the only negatives in cases 0 to 6. Stored in a byte, -1 widens to -1
				// when read as an int, not to 255. Rows 86 to 89 are identical, and row 85 differs
				// from them only in column 6.
				blockTable = new byte[][] {{ 0, 0, 0, 1, 4, 4, 5, 6 },  // 0 floor
										   { 0, 0, 0, 2, 4, 4, 5, 6 },  // 1 floor
										   { 0, 1, 0, 3, 4, 4, 5, 6 },  // 2 floor
										   { 0, 2, 0, 1, 4, 4, 5, 6 },  // 3 floor
										   { 0, 3, 0, 3, 2, 1, 5, 6 },  // 4 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 5 floor
										   { 0, 0, 1, 0, 0, 0, 7, 8 },  // 6 door
										   { 0, 0, 2, 0, 0, 1, 5, 6 },  // 7 floor
										   { 0, 0, 3, 0, 1, 2, 5, 6 },  // 8 floor
										   { 0, 0, 0, 0, 0, 0, 7, 8 },  // 9 door
										   { 0, 0, 1, 0, 0, 1, 5, 6 },  // 10 pillar
										   { 0, 0, 3, 1, 0, 2, 5, 6 },  // 11 pillar
										   { 0, 0, 0, 2, 0, 3, 5, 6 },  // 12 pillar
										   { 0, 0, 0, 3, 2, 1, 5, 6 },  // 13 pillar
										   { 0, 1, 0, 0, 0, 2, 5, 6 },  // 14 pillar
										   { 0, 2, 0, 0, 0, 0, 7, 8 },  // 15 door
										   { 0, 3, 0, 0, 0, 1, 5, 6 },  // 16 pillar
										   { 0, 0, 0, 1, 0, 2, 5, 6 },  // 17 pillar
										   { 0, 1, 0, 2, 0, 3, 5, 6 },  // 18 pillar
										   { 0, 2, 0, 3, 0, 1, 5, 6 },  // 19 pillar
										   { 0, 3, 0, 0, 0, 2, 5, 6 },  // 20 pillar
										   { 0, 0, 0, 0, 1, 3, 5, 6 },  // 21 floor
										   { 0, 1, 0, 0, 3, 1, 5, 6 },  // 22 pillar
										   { 0, 2, 0, 1, 0, 3, 5, 6 },  // 23 pillar
										   { 0, 3, 0, 2, 0, 0, 7, 8 },  // 24 water
										   { 0, 0, 0, 2, 0, 2, 5, 6 },  // 25 floor
										   { 0, 0, 1, 3, 0, 0, 7, 8 },  // 26 water
										   { 0, 0, 2, 0, 0, 2, 5, 6 },  // 27 floor
										   { 0, 0, 2, 0, 0, 0, 7, 8 },  // 28 door
										   { 0, 0, 3, 0, 0, 2, 5, 6 },  // 29 floor
										   { 0, 0, 0, 0, 0, 0, 7, 8 },  // 30 door
										   { 2, 2, 2, 0, 0, 2, 5, 6 },  // 31 pillar
										   { 0, 0, 1, 0, 0, 0, 7, 8 },  // 32 door
										   { 0, 0, 2, 0, 0, 1, 5, 6 },  // 33 pillar
										   { 0, 0, 3, 1, 0, 2, 5, 6 },  // 34 pillar
										   { 0, 0, 0, 2, 0, 3, 5, 6 },  // 35 pillar
										   { 0, 1, 0, 3, 0, 1, 5, 6 },  // 36 pillar
										   { 0, 2, 0, 0, 0, 2, 5, 6 },  // 37 floor
										   { 0, 3, 0, 0, 1, 3, 5, 6 },  // 38 floor
										   { 0, 1, 0, 1, 0, 1, 5, 6 },  // 39 floor
										   { 0, 2, 0, 0, 0, 2, 5, 6 },  // 40 floor
										   { 0, 3, 0, 1, 0, 3, 5, 6 },  // 41 pillar
										   { 0, 0, 1, 2, 0, 1, 5, 6 },  // 42 floor
										   { 0, 0, 0, 3, 0, 2, 5, 6 },  // 43 floor
										   { 2, 2, 0, 1, 2, 3, 5, 6 },  // 44 water
										   { 0, 0, 0, 2, 0, 1, 5, 6 },  // 45 pillar
										   { 0, 0, 1, 3, 0, 2, 5, 6 },  // 46 pillar
										   { 0, 1, 0, 1, 0, 3, 5, 6 },  // 47 pillar
										   { 0, 2, 0, 3, 0, 1, 5, 6 },  // 48 pillar
										   { 0, 2, 0, 0, 0, 2, 5, 6 },  // 49 floor
										   { 0, 3, 0, 0, 0, 3, 5, 6 },  // 50 floor
										   { 0, 0, 0, 1, 0, 1, 5, 6 },  // 51 floor
										   { 0, 1, 0, 2, 0, 2, 5, 6 },  // 52 pillar
										   { 0, 2, 2, 3, 0, 3, 5, 6 },  // 53 water
										   { 0, 3, 0, 1, 0, 1, 5, 6 },  // 54 pillar
										   { 0, 1, 0, 2, 0, 2, 5, 6 },  // 55 pillar
										   { 0, 2, 0, 2, 0, 3, 5, 6 },  // 56 floor
										   { 0, 3, 0, 3, 0, 1, 5, 6 },  // 57 pillar
										   { 0, 1, 0, 0, 0, 2, 5, 6 },  // 58 pillar
										   { 2, 2, 2, 2, 0, 3, 5, 6 },  // 59 water
										   { 0, 3, 0, 0, 0, 1, 5, 6 },  // 60 pillar
										   { 0, 1, 0, 1, 0, 2, 5, 6 },  // 61 pillar
										   { 0, 2, 0, 2, 0, 3, 5, 6 },  // 62 floor
										   { 0, 2, 0, 2, 0, 1, 5, 6 },  // 63 pillar
										   { 0, 3, 2, 3, 0, 2, 5, 6 },  // 64 water
										   { 0, 0, 3, 0, 0, 3, 5, 6 },  // 65 floor
										   { 0, 0, 0, 3, 0, 1, 5, 6 },  // 66 floor
										   { 0, 0, 0, 0, 0, 2, 5, 6 },  // 67 floor
										   { 0, 0, 0, 1, 0, 3, 5, 6 },  // 68 pillar
										   { 0, 0, 0, 2, 0, 1, 5, 6 },  // 69 floor, starting spot (S3L2)
										   { 0, 0, 0, 3, 0, 2, 5, 6 },  // 70 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 71 floor
										   { 0, 0, 0, 0, 0, 1, 5, 6 },  // 72 floor
										   { 0, 0, 1, 0, 1, 2, 5, 6 },  // 73 floor
										   { 0, 0, 2, 0, 2, 4, 5, 6 },  // 74 floor
										   { 0, 0, 3, 0, 3, 2, 5, 6 },  // 75 floor
										   { 0, 0, 0, 0, 0, 3, 5, 6 },  // 76 floor
										   { 0, 0, 1, 0, 0, 0, 7, 8 },  // 77 door
										   { 0, 0, 2, 0, 0, 2, 5, 6 },  // 78 floor
										   { 0, 0, 3, 0, 0, 0, 7, 8 },  // 79 door
										   { 0, 1, 0, 0, 0, 1, 5, 6 },  // 80 floor
										   { 0, 2, 0, 0, 0, 2, 5, 6 },  // 81 floor
										   { 0, 0, 0, 4, 0, 3, 5, 6 },  // 82 pillar
										   { 0, 0, 4, 4, 0, 4, 5, 6 },  // 83 pillar
										   { 0, 4, -1, -1, -1, 4, 5, 6 },  // 84 pillar
										   { 4, -1, -1, 4, -1, 4, 4, 4 },  // 85 water
										   { 4, -1, -1, 4, -1, 4, -1, 4 },  // 86 water
										   { 4, -1, -1, 4, -1, 4, -1, 4 },  // 87 water
										   { 4, -1, -1, 4, -1, 4, -1, 4 },  // 88 water
										   { 4, -1, -1, 4, -1, 4, -1, 4 },  // 89 water
										   { 4, -1, 4, -1, -1, -1, -1, 4 },  // 90 water
										   { 4, -1, 4, -1, 4, -1, -1, 4 },  // 91 water
										   { 4, -1, -1, -1, 4, -1, -1, 4 },  // 92 water
										   { 4, -1, -1, -1, 4, -1, -1, 4 },  // 93 water
										   { 4, -1, -1, -1, -1, -1, -1, 4 },  // 94 water
										   { 4, -1, -1, -1, -1, -1, -1, 4 }};  // 95 water
				break;
				
			case 7:
				// These eight rows mirror top to bottom: row k equals row 7 - k (0 and 7, 1 and 6,
				// 2 and 5, 3 and 4). An edit to one row needs the same edit to its partner to keep
				// that. Only this case uses -2, in rows 3 and 4. Like -1, it is a signed byte and
				// reads back as -2, not 254.
				blockTable = new byte[][] {{ 4, -1, 4, -1, 4, -1, 4, 4 },  // 0 water-water
										   { 4, -1, -1, -1, 4, -1, 4, 4 },  // 1 water-water
										   { 4, -1, 4, -1, -1, -1, 4, 4 },  // 2 water-water
										   {-1, -2, -2, -2, -2, -2, -1, 4 },  // 3 water-water
										   {-1, -2, -2, -2, -2, -2, -1, 4 },  // 4 water-water
										   { 4, -1, 4, -1, -1, -1, 4, 4 },  // 5 water-water
										   { 4, -1, -1, -1, 4, -1, 4, 4 },  // 6 water-water
										   { 4, -1, 4, -1, 4, -1, 4, 4 }};  // 7 water-water
				break;
		}
		
		// This runs after the new table is stored, so the previous array can no longer be reached
		// through this field and can be reclaimed if nothing else holds it. System.gc() is only a
		// request that the JVM may ignore. In this method it also runs when the number matched no
		// case.
		System.gc();
		
		// Returns the field itself, so callers receive the stored instance.
		return blockTable;
	}
	////////////////////////   block table loaded operator   ////////////////////////
	
	////////////////////////   pickup table loaded operator   ////////////////////////
	byte[][] loadPickupTable(int i) {
		
		// Valid numbers are 0 to 7. Any other number returns null without touching pickupTable and
		// without the collection request. Each row has four bytes, and the first is always 1. In
		// every case the second value is below the row count of the block table with the same
		// number: 87 against 88 rows for 5, and 94 against 96 for 6. The third value never exceeds
		// 6, below the eight-byte block row width. One second value can appear in several rows
		// with different third values.
		switch (i) {
			case 0:
				// Twelve rows. Every final value here is 0 or 1.
				pickupTable = new byte[][] {{ 1, 8, 4, 0 },   // spike floor
										   { 1, 13, 2, 1 },  // floor
										   { 1, 15, 2, 1 },  // floor
										   { 1, 23, 2, 1 },  // floor
										   { 1, 24, 2, 1 },  // floor
										   { 1, 29, 1, 0 },  // floor
										   { 1, 29, 4, 1 },  // spike floor
										   { 1, 31, 0, 1 },  // floor
										   { 1, 31, 3, 1 },  // floor
										   { 1, 32, 1, 1 },  // floor
										   { 1, 37, 1, 1 },  // floor
										   { 1, 39, 1, 1 }}; // floor
				break;
			
			case 1:
				// This table is not in ascending order: the last row, with 33, follows the row
				// with 62. Cases 0, 2, 3, 4 and 6 are in ascending order of second value.
				pickupTable = new byte[][] {{ 1, 8, 4, 0 },   // spike floor
										   { 1, 10, 1, 1 },  // floor (corner?)
										   { 1, 11, 0, 1 },  // floor (corner?)
										   { 1, 15, 0, 1 },  // floor (corner?)
										   { 1, 17, 0, 1 },  // floor (corner?)
										   { 1, 19, 3, 1 },  // floor (corner?)
										   { 1, 21, 1, 2 },  // floor
										   { 1, 22, 4, 3 },  // spike floor
										   { 1, 30, 3, 1 },  // floor (corner?)
										   { 1, 37, 4, 0 },  // spike floor
										   { 1, 39, 0, 1 },  // floor (corner?)
										   { 1, 44, 0, 4 },  // spike floor
										   { 1, 44, 3, 2 },  // spike floor
										   { 1, 46, 0, 1 },  // floor (corner?)
										   { 1, 48, 0, 1 },  // floor (corner?)
										   { 1, 49, 1, 0 },  // floor
										   { 1, 51, 0, 2 },  // floor
										   { 1, 51, 1, 1 },  // floor
										   { 1, 55, 2, 2 },  // floor
										   { 1, 62, 1, 2 },  // floor
										   { 1, 33, 4, 0 }}; // spike floor
				break;
				
			case 2:
				pickupTable = new byte[][] {{ 1, 2, 1, 1 },  // floor
										   { 1, 4, 1, 1 },  // floor
										   { 1, 6, 1, 1 },  // floor
										   { 1, 8, 3, 0 },  // spike floor
										   { 1, 10, 4, 1 }, // spike floor
										   { 1, 12, 0, 3 }, // spike floor
										   { 1, 13, 0, 1 }, // floor
										   { 1, 14, 1, 1 }, // floor
										   { 1, 15, 4, 1 }, // spike floor
										   { 1, 17, 0, 2 }, // floor
										   { 1, 18, 4, 0 }, // spike floor
										   { 1, 20, 3, 2 }, // spike floor
										   { 1, 21, 0, 2 }, // floor
										   { 1, 23, 2, 1 }, // floor
										   { 1, 26, 2, 1 }, // floor
										   { 1, 28, 1, 2 }, // floor
										   { 1, 28, 4, 3 }, // spike floor
										   { 1, 30, 0, 4 }, // spike floor
										   { 1, 35, 3, 2 }, // spike floor
										   { 1, 36, 4, 0 }, // spike floor
										   { 1, 38, 2, 2 }, // floor
										   { 1, 43, 1, 2 }, // floor
										   { 1, 44, 4, 1 }, // spike floor
										   { 1, 45, 1, 1 }, // floor
										   { 1, 45, 3, 3 }, // spike floor
										   { 1, 45, 4, 1 }, // spike floor
										   { 1, 47, 0, 0 }, // floor
										   { 1, 49, 0, 2 }, // floor
										   { 1, 52, 0, 2 }, // floor
										   { 1, 55, 1, 1 }, // floor
										   { 1, 55, 4, 0 }, // spike floor
										   { 1, 56, 1, 1 }, // floor
										   { 1, 57, 2, 1 }, // floor
										   { 1, 58, 3, 1 }, // floor
										   { 1, 60, 3, 2 }}; // floor
				break;
				
			case 3:
				pickupTable = new byte[][] {{ 1, 2, 1, 2 },   // floor
										   { 1, 6, 1, 1 },   // floor
										   { 1, 7, 4, 2 },   // spike floor
										   { 1, 8, 0, 1 },   // floor
										   { 1, 9, 1, 0 },   // floor
										   { 1, 9, 4, 1 },   // spike floor
										   { 1, 10, 2, 3 },  // spike floor
										   { 1, 11, 2, 2 },  // floor
										   { 1, 11, 4, 1 },  // spike floor
										   { 1, 14, 1, 1 },  // floor
										   { 1, 14, 3, 4 },  // spike floor
										   { 1, 14, 4, 2 },  // spike floor
										   { 1, 17, 1, 1 },  // floor
										   { 1, 17, 3, 0 },  // spike floor
										   { 1, 18, 5, 1 },  // spike floor
										   { 1, 19, 5, 2 },  // spike floor
										   { 1, 20, 5, 1 },  // floor
										   { 1, 22, 3, 2 },  // spike floor
										   { 1, 24, 1, 1 },  // floor
										   { 1, 24, 3, 3 },  // spike floor
										   { 1, 26, 2, 1 },  // floor
										   { 1, 26, 4, 2 },  // spike floor
										   { 1, 27, 2, 0 },  // spike floor
										   { 1, 29, 0, 1 },  // floor
										   { 1, 30, 4, 2 },  // spike floor
										   { 1, 34, 0, 2 },  // floor
										   { 1, 35, 2, 0 },  // spike floor
										   { 1, 36, 1, 1 },  // floor
										   { 1, 36, 3, 2 },  // spike floor
										   { 1, 37, 3, 3 },  // spike floor
										   { 1, 42, 1, 1 },  // floor
										   { 1, 42, 4, 2 },  // spike floor
										   { 1, 43, 0, 0 },  // floor, stops sound below 44
										   { 1, 46, 2, 3 },  // spike floor
										   { 1, 47, 0, 2 },  // floor
										   { 1, 48, 1, 1 },  // floor
										   { 1, 49, 2, 1 },  // floor
										   { 1, 51, 0, 0 },  // floor
										   { 1, 53, 0, 1 },  // floor
										   { 1, 55, 4, 2 },  // spike floor
										   { 1, 57, 2, 2 },  // spike floor
										   { 1, 57, 4, 3 },  // spike floor
										   { 1, 57, 5, 0 },  // spike floor
										   { 1, 60, 3, 1 },  // floor
										   { 1, 63, 0, 1 },  // floor
										   { 1, 63, 3, 1 },  // floor
										   { 1, 66, 3, 2 },  // spike floor
										   { 1, 68, 3, 1 }}; // floor
				break;
				
			case 4:
				// 64 rows. Row 2 appears three times, with third values 0, 4 and 6; 6 is the
				// highest third value in any pickup table.
				pickupTable = new byte[][] {{ 1, 0, 4, 3 },   // spike floor
										   { 1, 1, 4, 1 },   // spike floor
										   { 1, 2, 0, 1 },   // floor
										   { 1, 2, 4, 1 },   // spike floor
										   { 1, 2, 6, 2 },   // spike floor
										   { 1, 3, 0, 0 },   // floor, stops sound below 4
										   { 1, 4, 0, 1 },   // floor
										   { 1, 5, 4, 2 },   // spike floor
										   { 1, 6, 0, 1 },   // floor
										   { 1, 8, 0, 1 },   // floor
										   { 1, 10, 0, 1 },  // floor
										   { 1, 12, 0, 3 },  // spike floor
										   { 1, 12, 5, 0 },  // spike floor
										   { 1, 14, 0, 2 },  // floor
										   { 1, 14, 2, 2 },  // spike floor
										   { 1, 16, 3, 1 },  // floor
										   { 1, 18, 0, 1 },  // floor
										   { 1, 18, 3, 1 },  // floor
										   { 1, 20, 1, 0 },  // floor, stops sound below 21
										   { 1, 20, 3, 1 },  // floor
										   { 1, 22, 0, 2 },  // floor
										   { 1, 23, 0, 2 },  // floor
										   { 1, 25, 3, 2 },  // spike floor
										   { 1, 26, 4, 1 },  // spike floor
										   { 1, 28, 4, 1 },  // spike floor
										   { 1, 30, 4, 1 },  // spike floor
										   { 1, 31, 3, 2 },  // spike floor
										   { 1, 32, 4, 1 },  // spike floor
										   { 1, 34, 4, 1 },  // spike floor
										   { 1, 36, 4, 1 },  // spike floor
										   { 1, 37, 3, 2 },  // spike floor
										   { 1, 38, 4, 1 },  // spike floor
										   { 1, 40, 0, 4 },  // spike floor
										   { 1, 40, 3, 2 },  // spike floor
										   { 1, 40, 4, 3 },  // spike floor
										   { 1, 41, 0, 1 },  // floor
										   { 1, 42, 0, 1 },  // floor
										   { 1, 43, 4, 2 },  // spike floor
										   { 1, 44, 0, 2 },  // floor
										   { 1, 44, 3, 2 },  // spike floor
										   { 1, 45, 0, 2 },  // floor
										   { 1, 46, 3, 0 },  // floor, stops sound below 47
										   { 1, 47, 2, 1 },  // floor
										   { 1, 50, 0, 3 },  // spike floor
										   { 1, 52, 2, 1 },  // floor
										   { 1, 52, 4, 2 },  // spike floor
										   { 1, 53, 2, 2 },  // spike floor
										   { 1, 54, 4, 2 },  // spike floor
										   { 1, 55, 0, 1 },  // floor
										   { 1, 55, 2, 0 },  // floor, stops sound below 56
										   { 1, 56, 1, 2 },  // floor
										   { 1, 58, 2, 1 },  // spike floor
										   { 1, 58, 3, 1 },  // spike floor
										   { 1, 59, 4, 1 },  // spike floor
										   { 1, 61, 4, 1 },  // spike floor
										   { 1, 62, 0, 0 },  // floor, stops sound below 63
										   { 1, 63, 3, 1 },  // floor
										   { 1, 65, 0, 3 },  // spike floor
										   { 1, 65, 3, 1 },  // floor
										   { 1, 65, 4, 0 },  // spike floor
										   { 1, 67, 0, 1 },  // floor
										   { 1, 67, 4, 2 },  // spike floor
										   { 1, 68, 1, 1 },  // floor
										   { 1, 69, 4, 2 }}; // spike floor
				break;
				
			case 5:
				// The order is not ascending here either. The row with 0 follows the row with 5,
				// and the row with 20 and third value 6 follows the one with 23. The largest
				// second value, 87, is the last row index of the generated block table 5.
				pickupTable = new byte[][] {{ 1, 1, 0, 0 },   // sand floor, stops sound below 2
										   { 1, 2, 0, 1 },   // sand floor
										   { 1, 3, 0, 1 },   // sand floor
										   { 1, 5, 0, 4 },   // spike sand floor
										   { 1, 0, 6, 0 },   // rock floor, stops sound below 1
										   { 1, 11, 0, 2 },  // sand floor
										   { 1, 13, 0, 2 },  // sand floor
										   { 1, 15, 0, 2 },  // sand floor
										   { 1, 11, 3, 2 },  // spike sand floor
										   { 1, 13, 3, 2 },  // spike sand floor
										   { 1, 15, 3, 2 },  // spike sand floor
										   { 1, 17, 3, 1 },  // sand floor
										   { 1, 18, 3, 0 },  // spike sand floor
										   { 1, 19, 3, 1 },  // sand floor
										   { 1, 20, 3, 1 },  // sand floor
										   { 1, 23, 0, 1 },  // sand floor
										   { 1, 23, 3, 1 },  // sand floor
										   { 1, 20, 6, 0 },  // rock floor, stops sound below 21
										   { 1, 24, 0, 0 },  // sand floor, stops sound below 25
										   { 1, 25, 0, 1 },  // sand floor
										   { 1, 27, 0, 1 },  // sand floor
										   { 1, 25, 3, 1 },  // sand floor
										   { 1, 30, 3, 2 },  // sand floor
										   { 1, 32, 3, 1 },  // sand floor
										   { 1, 34, 3, 2 },  // sand floor
										   { 1, 36, 3, 1 },  // sand floor
										   { 1, 38, 3, 2 },  // sand floor
										   { 1, 37, 4, 0 },  // spike sand floor
										   { 1, 40, 3, 1 },  // sand floor
										   { 1, 42, 3, 2 },  // sand floor
										   { 1, 43, 0, 0 },  // sand floor, stops sound below 44
										   { 1, 44, 3, 1 },  // sand floor
										   { 1, 45, 0, 1 },  // sand floor
										   { 1, 46, 3, 2 },  // sand floor
										   { 1, 46, 6, 0 },  // rock floor, stops sound below 47
										   { 1, 47, 0, 1 },  // sand floor
										   { 1, 48, 3, 1 },  // sand floor
										   { 1, 49, 0, 1 },  // sand floor
										   { 1, 51, 0, 1 },  // sand floor
										   { 1, 53, 0, 1 },  // sand floor
										   { 1, 55, 0, 1 },  // sand floor
										   { 1, 56, 3, 1 },  // sand floor
										   { 1, 57, 0, 1 },  // sand floor
										   { 1, 57, 4, 0 },  // spike sand floor
										   { 1, 60, 3, 2 },  // sand floor
										   { 1, 61, 0, 0 },  // sand floor, stops sound below 62
										   { 1, 64, 6, 0 },  // rock floor, stops sound below 65
										   { 1, 66, 0, 2 },  // sand floor
										   { 1, 70, 0, 2 },  // sand floor
										   { 1, 72, 3, 0 },  // spike rock floor
										   { 1, 74, 0, 2 },  // sand floor
										   { 1, 78, 0, 2 },  // sand floor
										   { 1, 80, 0, 0 },  // sand floor, stops sound below 81
										   { 1, 82, 0, 2 },  // spike sand floor
										   { 1, 87, 3, 0 }}; // spike sand floor
				break;
				
			case 6:
				// The largest second value is 94, and block table 6 has 96 rows. The third value
				// reaches 5 in rows 90, 92 and 94.
				pickupTable = new byte[][] {{ 1, 1, 1, 0 },   // sand floor
										   { 1, 5, 4, 1 },   // spike sand floor
										   { 1, 6, 0, 1 },   // sand floor
										   { 1, 7, 4, 1 },   // spike sand floor
										   { 1, 8, 0, 1 },   // sand floor
										   { 1, 10, 0, 1 },  // sand floor
										   { 1, 11, 0, 1 },  // sand floor
										   { 1, 12, 4, 2 },  // spike sand floor
										   { 1, 15, 3, 0 },  // spike sand floor
										   { 1, 16, 4, 1 },  // spike rock floor
										   { 1, 17, 0, 1 },  // sand floor
										   { 1, 17, 2, 1 },  // sand floor
										   { 1, 19, 2, 1 },  // sand floor
										   { 1, 20, 4, 1 },  // spike sand floor, good
										   { 1, 25, 4, 1 },  // spike sand floor, good
										   { 1, 26, 0, 1 },  // sand floor
										   { 1, 27, 3, 0 },  // spike sand floor
										   { 1, 27, 4, 1 },  // spike sand floor
										   { 1, 29, 0, 1 },  // sand floor
										   { 1, 29, 4, 1 },  // spike sand floor
										   { 1, 31, 4, 1 },  // spike sand floor
										   { 1, 32, 0, 2 },  // sand floor
										   { 1, 33, 0, 2 },  // sand floor
										   { 1, 34, 0, 2 },  // sand floor
										   { 1, 39, 4, 2 },  // spike sand floor
										   { 1, 42, 0, 2 },  // sand floor
										   { 1, 43, 0, 2 },  // sand floor
										   { 1, 43, 4, 2 },  // spike sand floor
										   { 1, 45, 0, 4 },  // spike sand floor
										   { 1, 45, 4, 2 },  // spike sand floor
										   { 1, 46, 1, 0 },  // rock floor, stops sound below 47
										   { 1, 49, 2, 1 },  // sand floor
										   { 1, 50, 3, 1 },  // spike sand floor
										   { 1, 50, 4, 1 },  // spike sand floor, good
										   { 1, 51, 0, 1 },  // sand floor
										   { 1, 54, 2, 2 },  // spike sand floor
										   { 1, 56, 4, 1 },  // spike sand floor, good
										   { 1, 57, 0, 2 },  // sand floor
										   { 1, 58, 0, 2 },  // sand floor
										   { 1, 58, 2, 1 },  // sand floor
										   { 1, 60, 2, 1 },  // sand floor
										   { 1, 62, 4, 1 },  // spike sand floor, good
										   { 1, 63, 2, 2 },  // sand floor
										   { 1, 65, 3, 2 },  // sand floor
										   { 1, 68, 1, 1 },  // sand floor
										   { 1, 68, 4, 1 },  // spike sand floor
										   { 1, 69, 0, 0 },  // sand floor
										   { 1, 70, 1, 1 },  // spike sand floor
										   { 1, 74, 0, 2 },  // sand floor
										   { 1, 77, 0, 2 },  // sand floor
										   { 1, 77, 3, 1 },  // sand floor
										   { 1, 78, 3, 2 },  // spike sand floor
										   { 1, 79, 0, 2 },  // sand floor
										   { 1, 79, 3, 1 },  // sand floor
										   { 1, 83, 1, 0 },  // spike sand floor
										   { 1, 84, 0, 2 },  // sand floor
										   { 1, 85, 1, 1 },  // sand floor
										   { 1, 87, 1, 1 },  // sand floor
										   { 1, 89, 1, 1 },  // sand floor
										   { 1, 90, 3, 1 },  // sand floor
										   { 1, 90, 4, 1 },  // spike sand floor
										   { 1, 90, 5, 1 },  // sand floor
										   { 1, 92, 5, 2 },  // spike sand floor
										   { 1, 93, 1, 1 },  // spike sand floor
										   { 1, 93, 2, 1 },  // sand floor
										   { 1, 94, 3, 1 },  // sand floor
										   { 1, 94, 5, 2 }}; // spike sand floor
				break;
				
			case 7:
				// A single row. Its second value, 1, lies within the eight rows of block table 7.
				pickupTable = new byte[][] {{ 1, 1, 5, 0 }}; // pillar
				break;
				
			// Unlike loadBlockTable, an unknown number returns null here and skips System.gc().
			// The field keeps whatever table it held before.
			default:
				return null;
		}
		
		System.gc();
		
		return pickupTable;
	}
	////////////////////////   pickup table loaded operator   ////////////////////////
	
	////////////////////////   enemy table loaded operator   ////////////////////////
	int[][] loadEnemyTable(int i) {
		
		// Valid numbers are 0 to 6. There is no table 7 here, so 7 returns null like any other
		// unknown number. Fifth values are among 1 to 6 and 8, and never 7. Second values are not
		// unique: 440 appears twice in case 3, with different third values.
		switch (i) {
			case 0:
				// Rows are not ordered by second value; the last row, with 664, follows 720. In
				// cases 0 to 4, the rows with fifth value 2 or 3 are placed after all the others.
				enemyTable = new int[][] {{ 1, 120, 32, 40, 1 },  // sideflower
										  { 1, 128, 64, 32, 4 },  // leftflower
										  { 1, 288, 64, 48, 5 },  // rightflower
										  { 1, 408, 64, 8, 6 },   // ending door
										  { 1, 544, 48, 16, 8 },  // ledge
										  { 1, 688, 64, 32, 4 },  // leftflower
										  { 1, 704, 64, 32, 5 },  // rightflower
										  { 1, 720, 64, 32, 6 },  // endingflower
										  { 1, 664, 0, 88, 2 }};   // pillar
				break;
			
			case 1:
				enemyTable = new int[][] {{ 1, 104, 0, 40, 5 },   // leftunlockdoor
										  { 1, 104, 32, 40, 6 },  // rightunlockdoor
										  { 1, 216, 16, 40, 1 },  // sideflower
										  { 1, 368, 32, 16, 8 },  // sidecandle
										  { 1, 440, 48, 24, 5 },  // leftflower
										  { 1, 592, 0, 16, 6 },   // rightflower
										  { 1, 656, 32, 32, 1 },  // sideflower
										  { 1, 704, 64, 64, 4 },  // wurmple
										  { 1, 848, 64, 64, 8 },  // latern
										  { 1, 896, 32, 16, 5 },  // leftflower
										  { 1, 944, 16, 16, 4 },  // leftflower
										  { 1, 208, 0, 48, 3 },   // cranealass
										  { 1, 784, 0, 48, 2 }};   // pillar
				break;
				
			case 2:
				enemyTable = new int[][] {{ 1, 64, 32, 32, 6 },    // rightflower
										  { 1, 80, 32, 32, 1 },    // sideflower
										  { 1, 80, 64, 32, 4 },    // leftflower
										  { 1, 96, 64, 32, 5 },    // rightflower
										  { 1, 112, 64, 32, 8 },   // sidecandle
										  { 1, 160, 0, 32, 4 },    // leftflower
										  { 1, 160, 32, 16, 5 },   // leftflower
										  { 1, 176, 32, 16, 6 },   // rightflower
										  { 1, 256, 80, 16, 5 },   // leftflower
										  { 1, 288, 16, 16, 4 },   // leftflower
										  { 1, 304, 16, 16, 1 },   // sideflower
										  { 1, 392, 32, 40, 6 },   // rightflower
										  { 1, 472, 64, 72, 8 },   // sidecandle
										  { 1, 488, 64, 72, 4 },   // sidecandle
										  { 1, 504, 64, 72, 6 },   // sidecandle
										  { 1, 512, 32, 32, 1 },   // sideflower
										  { 1, 576, 0, 64, 6 },    // rightflower
										  { 1, 592, 0, 64, 5 },    // leftflower
										  { 1, 640, 32, 16, 4 },   // leftflower
										  { 1, 656, 32, 16, 1 },   // sideflower
										  { 1, 800, 16, 16, 8 },   // sidecandle
										  { 1, 848, 32, 16, 6 },   // rightflower
										  { 1, 240, 0, 16, 2 },    // pillar
										  { 1, 824, 0, 40, 3 },    // cranealass
										  { 1, 944, 48, 64, 2 }};   // pillar
				break;
				
			case 3:
				// This case has the only third value of 96 among the rows with fifth value 5 or 6
				// in cases 0 to 3 (rows at 296 and 312).
				enemyTable = new int[][] {{ 1, 80, 32, 16, 4 },    // yoshifigure
										  { 1, 128, 16, 16, 5 },   // yoshifigure
										  { 1, 176, 0, 16, 8 },	   // sidecandle
										  { 1, 176, 80, 32, 1 },   // sideflower
										  { 1, 296, 96, 24, 6 },   // yoshifigure
										  { 1, 312, 96, 24, 5 },   // yoshifigure
										  { 1, 312, 48, 24, 1 },   // sideflower
										  { 1, 440, 0, 24, 8 },	   // right-up switch
										  { 1, 448, 32, 32, 5 },   // yoshifigure
										  { 1, 440, 64, 56, 4 },   // height switch
										  { 1, 456, 64, 56, 6 },   // height switch
										  { 1, 536, 16, 8, 1 },    // floating block
										  { 1, 640, 0, 16, 4 },    // yoshifigure
										  { 1, 640, 32, 32, 5 },   // yoshifigure
										  { 1, 648, 64, 24, 8 },   // size switch
										  { 1, 712, 0, 24, 6 },	   // sidecandle
										  { 1, 720, 32, 16, 5 },   // yoshifigure
										  { 1, 728, 64, 24, 1 },   // sideflower (on switch)
										  { 1, 744, 64, 24, 6 },   // sidecandle
										  { 1, 816, 16, 16, 4 },   // yoshifigure
										  { 1, 816, 48, 16, 1 },   // sideflower
										  { 1, 880, 0, 16, 5 },    // yoshifigure
										  { 1, 880, 32, 16, 8 },   // sidecandle
										  { 1, 896, 32, 16, 6 },   // sidecandle
										  { 1, 928, 80, 16, 4 },   // left-up switch
										  { 1, 960, 0, 16, 1 },    // right-up switch
										  { 1, 1016, 0, 8, 5 },    // sideflower (on veryshort switch)
										  { 1, 1016, 64, 8, 6 },   // sideflower (on short switch)
										  { 1, 224, 0, 16, 3 },    // cranealass
										  { 1, 312, 16, 56, 2 },   // pillar
										  { 1, 568, 0, 40, 3 },    // cranealass
										  { 1, 768, 0, 16, 2 }};    // pillar
				break;
				
			case 4:
				// The rows near the end with fifth value 2 or 3 sit at 416, 464, 512, 560 and 608,
				// 48 apart: 416 + 4 × 48 = 608. All of them have third value 48 and fourth value
				// 16.
				enemyTable = new int[][] {{ 1, 80, 16, 48, 6 },  // rightflower
										  { 1, 96, 16, 48, 5 },  // leftflower
										  { 1, 112, 16, 48, 4 }, // sidecandle
										  { 1, 56, 64, 8, 1 },   // sideflower
										  { 1, 128, 64, 16, 6 }, // rightflower
										  { 1, 144, 64, 16, 5 }, // leftflower
										  { 1, 96, 96, 48, 8 },  // sidecandle
										  { 1, 112, 96, 48, 1 }, // sideflower
										  { 1, 128, 96, 48, 5 }, // leftflower
										  { 1, 208, 0, 16, 6 },  // rightflower
										  { 1, 208, 32, 16, 1 }, // sideflower
										  { 1, 288, 16, 32, 4 }, // leftflower
										  { 1, 360, 32, 8, 5 },  // leftflower
										  { 1, 304, 64, 48, 6 }, // rightflower
										  { 1, 320, 64, 48, 8 }, // sidecandle
										  { 1, 336, 64, 48, 4 }, // leftflower
										  { 1, 672, 32, 16, 5 }, // leftflower
										  { 1, 656, 64, 16, 1 }, // sideflower
										  { 1, 672, 64, 16, 6 }, // rightflower
										  { 1, 712, 16, 8, 4 },  // leftflower
										  { 1, 720, 48, 16, 5 }, // leftflower
										  { 1, 776, 0, 24, 1 },  // sideflower
										  { 1, 800, 32, 16, 8 }, // sidecandle
										  { 1, 768, 64, 16, 4 }, // leftflower
										  { 1, 848, 0, 16, 1 },  // sideflower
										  { 1, 896, 32, 16, 5 }, // leftflower
										  { 1, 888, 64, 24, 4 }, // leftflower
										  { 1, 952, 0, 24, 6 },  // rightflower
										  { 1, 968, 0, 24, 1 },  // sideflower
										  { 1, 968, 32, 24, 5 }, // leftflower
										  { 1, 952, 80, 24, 8 }, // sidecandle
										  { 1, 968, 80, 24, 6 }, // rightflower
										  { 1, 1024, 64, 16, 5 },// leftflower
										  { 1, 1048, 0, 8, 4 },  // leftflower
										  { 1, 1096, 32, 24, 1 },// sideflower
										  { 1, 416, 48, 16, 2 }, // pillar
										  { 1, 464, 48, 16, 2 }, // pillar
										  { 1, 512, 48, 16, 3 }, // cranealass
										  { 1, 560, 48, 16, 3 }, // cranealass
										  { 1, 608, 48, 16, 3 }, // cranealass
										  { 1, 1104, 16, 16, 2 }};// pillar
				break;
				
			case 5:
				// 78 rows. Unlike cases 0 to 4, the rows with fifth value 2 or 3 are mixed in with
				// the rest: the two 3 rows come near the start and the 2 rows come in the middle
				// and at the end.
				enemyTable = new int[][] {{ 1, 48, 16, 32, 1 },	   // sideflower, part of puzzle
										  { 1, 64, 16, 32, 8 },    // sidecandle
										  { 1, 80, 16, 32, 6 },    // rightflower
										  { 1, 96, 16, 32, 5 },    // leftflower
										  { 1, 104, 48, 24, 3 },   // cranealass
										  { 1, 120, 48, 24, 3 },   // cranealass
										  { 1, 48, 64, 16, 4 },    // sidecandle
										  { 1, 80, 96, 48, 6 },    // rightflower
										  { 1, 96, 96, 48, 8 },    // sidecandle
										  { 1, 112, 96, 48, 1 },   // sideflower
										  { 1, 224, 96, 48, 4 },   // sidecandle
										  { 1, 240, 96, 48, 6 },   // rightflower
										  { 1, 256, 96, 48, 6 },   // rightflower
										  { 1, 296, 0, 24, 2 },    // pillar
										  { 1, 312, 0, 24, 2 },    // pillar
										  { 1, 312, 64, 24, 5 },   // leftflower
										  { 1, 328, 64, 24, 8 },   // sidecandle
										  { 1, 376, 16, 24, 5 },   // leftflower
										  { 1, 392, 16, 24, 6 },   // rightflower
										  { 1, 392, 64, 24, 1 },   // sideflower
										  { 1, 408, 64, 24, 4 },   // sidecandle
										  { 1, 368, 96, 48, 1 },   // sideflower
										  { 1, 384, 96, 48, 6 },   // rightflower
										  { 1, 400, 96, 48, 5 },   // leftflower
										  { 1, 440, 32, 8, 1 },    // sideflower
										  { 1, 472, 64, 24, 4 },   // sidecandle
										  { 1, 488, 64, 24, 5 },   // leftflower
										  { 1, 512, 16, 48, 6 },   // rightflower
										  { 1, 528, 16, 48, 4 },   // sidecandle
										  { 1, 544, 16, 48, 1 },   // sideflower
										  { 1, 512, 96, 48, 5 },   // leftflower
										  { 1, 528, 96, 48, 6 },   // rightflower
										  { 1, 544, 96, 48, 8 },   // sidecandle
										  { 1, 560, 64, 32, 1 },   // sideflower
										  { 1, 656, 16, 48, 6 },   // rightflower
										  { 1, 672, 16, 48, 4 },   // sidecandle
										  { 1, 688, 16, 48, 1 },   // sideflower
										  { 1, 632, 64, 24, 4 },   // leftflower
										  { 1, 648, 64, 24, 5 },   // leftflower
										  { 1, 712, 64, 24, 6 },   // rightflower
										  { 1, 728, 64, 24, 1 },   // sideflower
										  { 1, 656, 96, 48, 4 },   // sidecandle
										  { 1, 672, 96, 48, 5 },   // leftflower
										  { 1, 688, 96, 48, 6 },   // rightflower
										  { 1, 800, 16, 48, 5 },   // leftflower
										  { 1, 816, 16, 48, 8 },   // sidecandle
										  { 1, 832, 16, 48, 1 },   // sideflower
										  { 1, 800, 96, 48, 4 },   // sidecandle
										  { 1, 816, 96, 48, 6 },   // rightflower
										  { 1, 832, 96, 48, 1 },   // sideflower
										  { 1, 896, 64, 16, 5 },   // leftflower
										  { 1, 944, 16, 48, 4 },   // sidecandle
										  { 1, 960, 16, 48, 8 },   // sidecandle
										  { 1, 976, 16, 48, 6 },   // rightflower
										  { 1, 944, 96, 48, 5 },   // leftflower
										  { 1, 960, 96, 48, 4 },   // sidecandle
										  { 1, 976, 96, 48, 5 },   // leftflower
										  { 1, 1088, 16, 48, 8 },  // sidecandle
										  { 1, 1104, 16, 48, 4 },  // sidecandle
										  { 1, 1120, 16, 48, 6 },  // rightflower
										  { 1, 1024, 64, 16, 4 },  // sidecandle
										  { 1, 1040, 64, 16, 1 },  // sideflower
										  { 1, 1056, 64, 16, 6 },  // rightflower
										  { 1, 1112, 64, 24, 5 },  // leftflower
										  { 1, 1128, 64, 24, 8 },  // sidecandle
										  { 1, 1088, 96, 48, 1 },  // sideflower
										  { 1, 1104, 96, 48, 4 },  // sidecandle
										  { 1, 1120, 96, 48, 5 },  // leftflower
										  { 1, 1232, 16, 48, 6 },  // rightflower
										  { 1, 1248, 16, 48, 1 },  // sideflower
										  { 1, 1264, 16, 48, 5 },  // leftflower
										  { 1, 1232, 96, 48, 4 },  // sidecandle
										  { 1, 1248, 96, 48, 8 },  // sidecandle
										  { 1, 1264, 96, 48, 1 },  // sideflower
										  { 1, 1360, 32, 16, 6 },  // rightflower
										  { 1, 1352, 64, 24, 4 },  // sidecandle
										  { 1, 1368, 64, 24, 1 },  // sideflower
										  { 1, 440, 0, 8, 2 }};     // pillar
				break;
				
			case 6:
				// 81 rows, the longest enemy table. The second values reach 1496, the highest in
				// any enemy table. No row here has fifth value 2 or 3.
				enemyTable = new int[][] {{ 1, 40, 0, 8, 1 },	   // sideflower, part of puzzle
										  { 1, 56, 0, 8, 4 },	   // sidecandle
										  { 1, 104, 16, 8, 4 },    // sidecandle
										  { 1, 120, 16, 8, 6 },    // rightflower
										  { 1, 48, 32, 16, 4 },    // sidecandle
										  { 1, 168, 16, 8, 5 },    // leftflower
										  { 1, 200, 32, 8, 8 },    // sidecandle
										  { 1, 168, 64, 8, 1 },    // sideflower
										  { 1, 184, 64, 8, 5 },    // leftflower
										  { 1, 232, 0, 8, 6 },     // rightflower
										  { 1, 248, 0, 8, 1 },     // sideflower
										  { 1, 296, 0, 8, 8 },     // sidecandle
										  { 1, 312, 0, 8, 4 },     // sidecandle
										  { 1, 280, 32, 8, 6 },    // leftflower, part of puzzle
										  { 1, 296, 32, 8, 1 },    // sideflower
										  { 1, 280, 64, 24, 5 },   // leftflower
										  { 1, 296, 64, 24, 8 },   // sidecandle
										  { 1, 360, 0, 8, 4 },     // sidecandle
										  { 1, 376, 0, 8, 1 },     // sideflower
										  { 1, 376, 32, 8, 5 },    // leftflower
										  { 1, 392, 32, 8, 6 },    // rightflower
										  { 1, 344, 48, 8, 4 },    // sidecandle
										  { 1, 432, 16, 16, 1 },   // sideflower
										  { 1, 448, 16, 16, 5 },   // leftflower
										  { 1, 528, 16, 16, 4 },   // sidecandle
										  { 1, 568, 32, 8, 1 },    // sideflower, part of puzzle
										  { 1, 544, 64, 16, 5 },   // leftflower, part of puzzle
										  { 1, 560, 64, 16, 6 },   // rightflower, part of puzzle
										  { 1, 576, 64, 16, 8 },   // sidecandle, part of puzzle
										  { 1, 600, 0, 24, 4 },	   // sidecandle, part of puzzle
										  { 1, 616, 0, 24, 5 },	   // leftflower, part of puzzle
										  { 1, 632, 0, 24, 6 },	   // rightflower, part of puzzle
										  { 1, 640, 64, 16, 1 },   // sideflower, part of puzzle
										  { 1, 656, 64, 16, 4 },   // sidecandle
										  { 1, 672, 64, 16, 5 },   // leftflower
										  { 1, 704, 32, 16, 6 },   // rightflower
										  { 1, 736, 64, 16, 4 },   // sidecandle
										  { 1, 752, 64, 16, 1 },   // sideflower
										  { 1, 768, 64, 16, 8 },   // sidecandle
										  { 1, 760, 32, 8, 6 },    // rightflower
										  { 1, 768, 0, 16, 4 },    // sidecandle
										  { 1, 784, 0, 16, 6 },    // rightflower
										  { 1, 824, 32, 8, 1 },    // sideflower
										  { 1, 832, 64, 16, 5 },   // sideflower
										  { 1, 848, 64, 16, 5 },   // leftflower
										  { 1, 864, 64, 16, 4 },   // sidecandle
										  { 1, 864, 0, 32, 8 },	   // sidecandle
										  { 1, 880, 0, 32, 1 },	   // sideflower
										  { 1, 896, 0, 32, 5 },	   // leftflower
										  { 1, 880, 32, 16, 1 },   // sideflower
										  { 1, 896, 32, 16, 6 },   // rightflower, part of puzzle
										  { 1, 928, 64, 16, 4 },   // sidecandle
										  { 1, 944, 64, 16, 1 },   // sideflower
										  { 1, 960, 64, 16, 6 },   // rightflower
										  { 1, 984, 0, 24, 8 },	   // sidecandle
										  { 1, 1000, 0, 24, 4 },   // sidecandle
										  { 1, 984, 32, 8, 1 },	   // sideflower
										  { 1, 1000, 32, 8, 4 },   // sidecandle
										  { 1, 1024, 64, 16, 6 },  // rightflower
										  { 1, 1040, 64, 16, 5 },  // leftflower
										  { 1, 1056, 64, 16, 4 },  // sidecandle
										  { 1, 1096, 32, 8, 1 },   // sideflower
										  { 1, 1112, 32, 8, 8 },   // sidecandle
										  { 1, 1120, 64, 16, 5 },  // leftflower
										  { 1, 1136, 64, 16, 1 },  // sideflower
										  { 1, 1176, 16, 8, 6 },   // rightflower
										  { 1, 1192, 16, 8, 5 },   // leftflower
										  { 1, 1176, 48, 8, 4 },   // sidecandle
										  { 1, 1192, 48, 8, 6 },   // rightflower
										  { 1, 1240, 16, 8, 5 },   // rightflower
										  { 1, 1256, 16, 8, 8 },   // sidecandle
										  { 1, 1384, 32, 24, 1 },  // sideflower
										  { 1, 1400, 32, 24, 1 },  // sideflower
										  { 1, 1384, 64, 24, 4 },  // sidecandle
										  { 1, 1400, 64, 24, 6 },  // rightflower
										  { 1, 1400, 96, 24, 5 },  // leftflower
										  { 1, 1416, 96, 24, 4 },  // sidecandle
										  { 1, 1448, 16, 8, 1 },   // sideflower
										  { 1, 1472, 48, 16, 5 },  // leftflower, part of puzzle
										  { 1, 1480, 96, 24, 8 },  // sidecandle
										  { 1, 1496, 96, 24, 1 }}; // sideflower
				break;
				
			default:
				// An unknown number returns before the collection request, as in the other table
				// loaders with a default branch.
				return null;
		}
		
		System.gc();
		
		return enemyTable;
	}
	////////////////////////   enemy table loaded operator   ////////////////////////
	
	////////////////////////   moving enemy table loaded operator   ////////////////////////
	int[][] loadMovingEnemyTable(int i) {
		
		// Valid numbers are 0 to 6. Number 5 yields an empty array, so a loop over its rows runs
		// zero times. An unknown number yields null and leaves movingEnemyTable as it was. Each
		// row has five ints, and the first is always 1. The second, third and fourth values are
		// multiples of 8 in every row. The fifth value is 0 in cases 0 to 3 and 7 in cases 4 and
		// 6, a value that no enemy table row uses.
		switch (i) {
			case 0:
				movingEnemyTable = new int[][] {{ 1, 352, 72, 8, 0 }};  // button
				break;
				
			case 1:
				// Both rows share the third value 72 and the fourth value 8.
				movingEnemyTable = new int[][] {{ 1, 320, 72, 8, 0 },	  // button
										 { 1, 480, 72, 8, 0 }};  // button
				break;
				
			case 2:
				// Third values here are 40, 56 or 72. Row 2 (320, 72) also appears as the first
				// row of case 1.
				movingEnemyTable = new int[][] {{ 1, 208, 40, 8, 0 },	  // button
										 { 1, 320, 72, 8, 0 },	  // button
										 { 1, 608, 56, 8, 0 },	  // button
										 { 1, 688, 40, 8, 0 }, 	  // button
										 { 1, 928, 72, 8, 0 }};  // button
				break;
				
			case 3:
				// Eight rows, the most of cases 0 to 3. Third values are 56 or 72, and the fourth
				// value is always 8.
				movingEnemyTable = new int[][] {{ 1, 48, 56, 8, 0 },	  // button
										 { 1, 128, 72, 8, 0 },	  // button
										 { 1, 368, 72, 8, 0 },	  // button
										 { 1, 560, 72, 8, 0 },	  // button
										 { 1, 784, 56, 8, 0 },	  // button
										 { 1, 896, 72, 8, 0 },	  // button
										 { 1, 960, 72, 8, 0 },	  // button
										 { 1, 1088, 72, 8, 0 }};  // button
				break;
				
			case 4:
				// Ten rows, all with third value 80 and fourth value 16. The first eight second
				// values step by 32: 400 + 7 × 32 = 624. The last two, 1056 and 1088, keep the
				// same step.
				movingEnemyTable = new int[][] {{ 1, 400, 80, 16, 7 },	  // water
										 { 1, 432, 80, 16, 7 },	  // water
										 { 1, 464, 80, 16, 7 },	  // water
										 { 1, 496, 80, 16, 7 },	  // water
										 { 1, 528, 80, 16, 7 },	  // water
										 { 1, 560, 80, 16, 7 },	  // water
										 { 1, 592, 80, 16, 7 },	  // water
										 { 1, 624, 80, 16, 7 },	  // water
										 { 1, 1056, 80, 16, 7 },  // water
										 { 1, 1088, 80, 16, 7 }}; // water
				break;
				
			case 5:
				// This array is empty but not null. Code that checks for null therefore treats 5
				// as a valid number with no rows, unlike an unknown number.
				movingEnemyTable = new int[][] {};
				break;
				
			case 6:
				// The third value is 96 here, against 80 in case 4. The second values from 384 to
				// 512 step by 32 (384 + 4 × 32 = 512), and 1232 and 1264 keep that step.
				movingEnemyTable = new int[][] {{ 1, 96, 96, 16, 7 },	   // water
										 { 1, 144, 96, 16, 7 },	   // water
										 { 1, 240, 96, 16, 7 },	   // water
										 { 1, 384, 96, 16, 7 },	   // water
										 { 1, 416, 96, 16, 7 },	   // water
										 { 1, 448, 96, 16, 7 },	   // water
										 { 1, 480, 96, 16, 7 },	   // water
										 { 1, 512, 96, 16, 7 },	   // water
										 { 1, 1232, 96, 16, 7 },   // water
										 { 1, 1264, 96, 16, 7 }};  // water
				break;
				
			default:
				// Returns before System.gc(), so an unknown number triggers no collection request.
				return null;
		}
		
		System.gc();
		
		return movingEnemyTable;
	}
	////////////////////////   moving enemy table loaded operator   ////////////////////////
	
}
