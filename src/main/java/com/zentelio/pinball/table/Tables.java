/*
 * Holds the layout of one pinball table as static float arrays of screen coordinates, kept as flat
 * x,y pairs or as rows of such pairs. Each field stays null until loadTableOne runs, so that call
 * must come before any read. Calling it again replaces every array with a new one. Many arrays
 * share end points, so a point moved in one array must be moved in the others too.
 */
package com.zentelio.pinball.table;

public class Tables {
	/**
	 * Each row is one polyline of x,y pairs, and a row of two pairs is a single segment. The gaps
	 * between rows are closed by the segments in sx.
	 */
	public static float ax[][];
	
	// 模型中的绿灯
	public static float lightG[][];
	
 
	// 灯泡放大的红灯
	public static float lightBR[];

		
	//能量仓
	public static float energe[];

	//能量仓线
	public static float energeLine[];
	
	//蓝灯
	public static float lightB[];
	//flash
	public static float flash[];

	//上面的灰色层
	public static float layerOne[][];
	//上部的枪瞄线
	public static float layerLine1[][];
	
	//下面的灰色层
	public static float layerTwo[][];
	//下部的枪瞄线
	public static float layerLine2[][];
	
	//边缘的双线
	public static float doubleLine[][];

	public static float arrow[];
	
	public static float fire_arrow[];
	
	public static float arrow_light[][];
	
	public static float fire_light[][];
	
	// 灯泡的位置
	public static float rx[][];
	
	//-- 大灯泡的位置，分别是圆心和圆上的点
	public static float cir_center[];
	
	/**
	 * Nine points whose last point repeats the first, (169,499), so the outline closes; that is
	 * one more point than the eight in cir_center.
	 */
	public static float cir_line[];
	
	//轮子的位置
	public static float sx[];
	
	/**
	 * Five points, one per sx segment and in the same order, each near its segment, e.g. (23,734)
	 * beside (10,754)-(37,754).
	 */
	public static float spos[];
	
	// 任务卡
	public static float taskX[];
	
	public static float taskY[];
	
	/**
	 * By count, this has one entry for every two taskX/taskY entries: ten here against twenty
	 * there.
	 */
	public static float taskR[];
	

	public static void loadTableOne() {
		// Five segments of two points each, and their ends are gap ends in ax. For example,
		// (10,754) ends ax row 0 and (37,754) starts row 1, so a wall end must be changed in both
		// places.
		Tables.sx = new float[] {
				10,  754,  37,  754, 	
				402, 754,  431, 754, 	
				159, 112,  138, 137,   126, 152,   105, 176,
				329,  86,  312,  101
		};
		
	
		Tables.spos = new float[]{
				23, 734, 416,734, 148,123, 114,163, 332,108 
		};
		
		Tables.ax = new float[][] {
				 
				 {  438,  754,  465,  754,  465,  208, 459,  159, 
					444,  122,
					414,  91,	363,   58,   305,   36,   233,  30,
					182,  37,	 140,  54,   126,   55,   104,  31,
					 83,  21,   56,  20,   32,  34,   17,   57,
					 14,   87,  24,  108,  42,  126,  46,   152,
					 28,   198, 16,  265,  23,  315,  42,   374,
					 61,   404,  81,  425,  90,  445,   92,  510, 
					 83,   530, 21,   585,  10,  609, 10,   754},
						
				 {37,   754,  37,   713,  42,  708,	  126, 768,  130, 776,
					130, 790 },
				
				 {  344,  790, 344,   776,  348,  769,  385, 740,
					385,  721, 394,  714,  402,   718, 402,   754},
						
				{  431,  754, 431,  526, 413, 499,  398, 484,
					378, 474,	 374, 468},
													
				 {  376, 414,   377,  394 },
				
				 { 402, 336,   416, 298,   425,  249,  425, 214,
					420,  190,  410, 166,   390,  137,  365,  111, 329,  86},
				
				 {  312,  101, 317, 113,   303,  127,  296, 128,
					291,  121, 290, 93,    296, 85,    312,  74,  
					333,  76,   368,  100,  401, 130,  422, 171, 433, 221, 
					438, 746},
				
				{ 317,  311,  319,  303,  345,   282,  360,  260,
					366,  240,   365,  222,   360, 202},
					
				{318,   149,  317,  143,  319,   137,   330,  127,
					338,  128,  352,  144,  371,   174,  380,   200,
					382, 230,  375,  268,  362, 298,   336,    320, 330,  320},
					
				{  218,   103,   218,   151, 201,   151,  201,    103},
				{  257,   103,   257,   151, 240,   151,  240,    103 },
				{  165,  669,  162,  676,  154,   677,   109,   647, 106, 640, 106,   573,  110,  569,  115,   572 },
				{ 348,  576,  353,  571,   359,  575,  359,  641, 356,   648,  313, 676, 306, 675,   305, 667},	
				{ 50,   602,   53,  599,   56, 602,   56,   655,   60, 664,   151, 727,  158, 736,  147,   734,  52, 667,  50, 661, 50, 602},
				{ 393, 576,  393, 573,  401, 576,   401, 669,   395, 677,  322, 732,   315, 735,  316,  728,    388, 676,  393,  667,  393, 573  },  
				{  256, 282,  224, 282 },
				{ 174, 335 ,  163,   348,  116,  354,  100,  348,   76,   310, 68,  272,  66,  229,  73,  219, 85,  237, 87,	278,  94,    297,  114,	308	},
				{ 105,	176,  102,  192,  96,		 197,  88,	 198,  	85,   194,  84,  175,  88,  149, 
					104,  115,  125,  97,   164,  90,  170,  92, 172,   97,  159,  112, },
					
				{ 138, 137, 	126,  152, },
				{ 104,  115, 	164,	 90, },
				{ 131,	347,	162,  376	},
				{ 312,  74,		337,	36	},
				{ 400,	474,	380,	439  	}
		};
		
		// Six strokes; row 1 starts at (162,376), which is the first point of layerOne row 0.
		layerLine1 = new float[][]{
				{ 145, 357,  115, 383 },
				{ 162,  376, 123,  396 },
				{ 176,  396, 130,  408 },
				{ 185,  413, 140, 424 },
				{ 197, 433,  150,  448},
				{ 68,  630,  45,   630}
		};
		
		layerOne = new float[][]{
				{ 162,  376, 131,  347,  94,  334,  64,  333,
					32, 345,  0, 378,    0, 544,  29, 569,  
					38, 583,  41, 631,  58, 642,  74, 631,  77, 595, 84,577, 
					92, 556,  92, 445,   78, 421, 55, 409, 43, 395, 44, 379, 55, 
					365, 70, 362,  96, 369,  117, 387 },
							
				{ 89,  430,  68, 412,  48, 403,  44,   387,  50, 372, 64, 365, 85, 367, 113,386},
				
				};
		
		// These two segments join the loose ends of the two layerTwo curves into a band:
		// (224,282)-(256,282) at the top and (46,449)-(78,444) at the bottom.
		layerLine2 = new float[][]{
			{ 224,282,    256, 282 },
			{ 46, 449,  78, 444 }
		};
		
		layerTwo = new float[][]{
			{ 223,282,216,302,  195,323,  165,335, 126,343, 97,
				355, 74,372,  58, 396, 48, 418, 46, 449 },
			{78,444,86,417,  99,393,   123,375,149,368,  182,363,  
				212,350, 236,329, 251,302,  256,282}
		};
		
		// Row 0 ends at (162,376) and row 1 starts at (117,387), which are the two ends of
		// layerOne row 0.
		doubleLine = new float[][]{
			 {197,433,176,396 ,162,376},
			 {117,387, 130, 408, 150, 448},
			 {223,244,223,282 },
			 {256,244,256,282 }
		};
		
		Tables.energe = new float[]{
				356,400,    361,323,  103,292
		};
		
		// Six points, several of them wall ends in ax, e.g. (374,468) ends ax row 3 and (402,336)
		// starts row 5.
		Tables.energeLine = new float[]{
				374,468, 374,413, 377,394, 402, 336, 114, 308, 174, 335
		};
		
		Tables.lightB  = new float[]{
				15,618,77,596,362,596,172,77,260,77,8,369
		};
		
		// Twelve points, two for each lightB entry in the same order, e.g. lightB (172,77) pairs
		// with (174,106) and (194,106).
		Tables.lightBR = new float[]{
				17,652,  40,652,   76,627,103,627,   360,628, 387,628,   174,106,  194,106,  265,106,  285,106, 0,390,  41, 383
		};

		Tables.flash = new float[]{
				19, 697,  410, 701,  130, 145,  106, 183,  292, 88
		};
		
		Tables.arrow = new float[]{
			440,614,440,597,440,578
		};
		
		Tables.fire_arrow = new float[]{
			278,384,274,368,290,342,309,327,331,306
		};
		
		// Each row is one state of the three arrow points: row i sets the first i+1 points to 1,
		// and the last row sets them all to 0.
		Tables.arrow_light = new float[][]{
			{ 1, 0, 0},
			{ 1, 1, 0},
			{ 1, 1, 1},
			{ 0, 0, 0}
		};
		
		// The same scheme for the five fire_arrow points: row i sets the first i+1 points to 1.
		Tables.fire_light = new float[][]{
			{ 1, 0, 0, 	0, 0,},
			{ 1, 1, 0,  0, 0,},
			{ 1, 1, 1,  0, 0,},
			{ 1, 1, 1,  1, 0,},
			{ 1, 1, 1,  1, 1,}	
		};
		
		// The last row chains segments by repeating points: (334,161)-(318,145), then
		// (347,179)-(334,161), then (360,202)-(347,179).
		Tables.lightG = new float[][]{
			  { 93,  246,  99,  277 },    
              { 94,  283, 104,  305,   92,  245,   94,  269 },   
              { 194,  74,  231,   74 },
              { 201,  103, 220,  103,  238, 103,  257,  103},     
              { 293,  125, 306,  142,  318, 163 },
              { 334, 161,  318, 145,  347, 179,  334, 161,  360, 202, 347, 179 }
		};
		
		Tables.rx = new float[][] {
	    		{297, 293 }, {315,  311,   330, 320 }
	    	};
	    	
		Tables.cir_center = new float[] {
	    			162,468,   234,465, 
	    			280,513,	280,585, 
	    			230,631,	160,631,
	    			111, 585,		115,513 };
	    
		Tables.cir_line = new float[] {
	    			169,499,   240,468,  
	    			311,499,	 339,569,
	    			309,641,	240,669,
	    			171,641,		140,569,
	    			169,499  
	    };
	    	
		Tables.taskX = new float[]{
	    		172, 181, 142, 149, 128, 140, 153, 163, 111, 120,
	    		346, 324, 364, 347, 350, 341, 231, 231, 407, 407
	    };
	    	
		Tables.taskY = new float[]{
	    		442, 460, 296, 279, 181, 196, 142, 157, 458, 472,
	    		440, 440, 360, 348, 350, 366, 205, 188, 620, 602
	    };
	    	
		Tables.taskR = new float[]{
	    		150, 23, 140, 150, 150, -90, -55, -150, 0, 0
	    };
	}
	

}
