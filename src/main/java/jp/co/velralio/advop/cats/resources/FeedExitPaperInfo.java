/*
 * Holds a tree of plain public fields: five records of five long values each, and three tray
 * records, each split into four locale blocks that carry lists of tray types, tray thicknesses and
 * type-to-thickness combination entries. There are no methods, so nothing validates, defaults or
 * links the values beyond Java's own field defaults (0 for long, null for references). Every
 * nested class is a non-static inner class, so each instance keeps a reference to an enclosing
 * instance and must be created through one.
 */
package jp.co.velralio.advop.cats.resources;

import java.util.List;

/**
 * Extends Resource but adds no behaviour; all of its content is the eight public fields below, any
 * of which stays null until assigned.
 */
public class FeedExitPaperInfo extends Resource {

	/**
	 * ThickSpecInfo1 through ThickSpecInfo5 are five separate types with identical fields, so code
	 * that handles them together must treat each type on its own or go through Resource.
	 */
	public ThickSpecInfo1 thick_spec_info_1;

	/**
	 * Holds a ThickSpecInfo2, a distinct type from the one in thick_spec_info_1 even though its
	 * fields match.
	 */
	public ThickSpecInfo2 thick_spec_info_2;

	public ThickSpecInfo3 thick_spec_info_3;

	public ThickSpecInfo4 thick_spec_info_4;

	/**
	 * The last of the five spec slots; as with the others, null here means no value was assigned.
	 */
	public ThickSpecInfo5 thick_spec_info_5;

	/**
	 * TrayInfo1, TrayInfo2 and TrayInfo3 repeat the same nested layout, yet their member classes
	 * are unrelated types: a TrayInfo1.LocaleAs cannot be assigned to a TrayInfo2.LocaleAs field.
	 */
	public TrayInfo1 tray_info_1;

	/**
	 * Same shape as tray_info_1; changing one tray's nested classes does not change the others, so
	 * edits to the layout must be made in all three.
	 */
	public TrayInfo2 tray_info_2;

	/**
	 * Third tray record, built like the other two.
	 */
	public TrayInfo3 tray_info_3;

	/**
	 * Creating one needs an enclosing FeedExitPaperInfo, for example outer.new ThickSpecInfo1(),
	 * because the class is not static.
	 */
	public class ThickSpecInfo1 extends Resource {

		/**
		 * Stored as a long; it is 0 when never assigned, so 0 cannot be told apart from a missing
		 * value.
		 */
		public long tray_thick_lang_id;

		/**
		 * The max and min pairs are independent fields; nothing here keeps domMax at or above
		 * domMin, so readers get whatever was assigned.
		 */
		public long domMax;

		public long domMin;

		/**
		 * The exp pair mirrors the dom pair and is likewise not checked against expMin.
		 */
		public long expMax;

		public long expMin;

	}

	/**
	 * Same five fields as ThickSpecInfo1, declared again as its own type.
	 */
	public class ThickSpecInfo2 extends Resource {

		public long tray_thick_lang_id;

		public long domMax;

		public long domMin;

		public long expMax;

		public long expMin;

	}

	/**
	 * Third copy of the spec layout; a change to the fields must be repeated in all five spec
	 * classes to keep them matching.
	 */
	public class ThickSpecInfo3 extends Resource {

		public long tray_thick_lang_id;

		public long domMax;

		public long domMin;

		public long expMax;

		public long expMin;

	}

	/**
	 * Fourth copy of the spec layout.
	 */
	public class ThickSpecInfo4 extends Resource {

		public long tray_thick_lang_id;

		public long domMax;

		public long domMin;

		public long expMax;

		public long expMin;

	}

	/**
	 * Fifth and last copy of the spec layout.
	 */
	public class ThickSpecInfo5 extends Resource {

		public long tray_thick_lang_id;

		public long domMax;

		public long domMin;

		public long expMax;

		public long expMin;

	}

	/**
	 * Pairs one tray_lang_id with four locale blocks of the same shape; each block is its own
	 * inner class, declared once per tray.
	 */
	public class TrayInfo1 extends Resource {

		/**
		 * Long id of the tray itself, 0 if unset.
		 */
		public long tray_lang_id;

		/**
		 * The four locale fields have separately declared types with identical members, so a
		 * helper written for LocaleAs will not accept a LocaleDom.
		 */
		public LocaleAs locale_as;

		public LocaleDom locale_dom;

		public LocaleEu locale_eu;

		public LocaleNa locale_na;

		/**
		 * Three parts: a list of tray types, a list of tray thicknesses, and a list of combination
		 * entries that tie one tray type to its own thickness list and two default ids.
		 */
		public class LocaleAs extends Resource {

			public TrayType tray_type;

			public TrayThick tray_thick;

			public TypeThickCombination type_thick_combination;

			/**
			 * Wrapper holding only the list; it does not extend Resource, unlike the element
			 * classes. A null array and an empty list are different states here.
			 */
			public class TrayType {

				public List<TrayTypeArray> array;
			}

			/**
			 * One element of the tray type list, carrying only its lang_id.
			 */
			public class TrayTypeArray extends Resource {

				public long lang_id;

			}

			/**
			 * Locale-level thickness list; entries nested in TypeThickCombinationArray use a
			 * different class with the same name.
			 */
			public class TrayThick {

				public List<TrayThickArray> array;
			}

			public class TrayThickArray extends Resource {

				public long lang_id;

			}

			/**
			 * Two wrappers deep: type_thick_combination holds type_thick_combination_detail, which
			 * holds the list, so reaching an entry means checking three references for null.
			 */
			public class TypeThickCombination {

				public TypeThickCombinationDetail type_thick_combination_detail;
			}

			public class TypeThickCombinationDetail {

				public List<TypeThickCombinationArray> array;
			}

			/**
			 * Each entry links tray_type_lang_id to a thickness list and two default thickness
			 * ids, one for dom and one for exp.
			 */
			public class TypeThickCombinationArray extends Resource {

				/**
				 * A plain long; no link to any TrayTypeArray.lang_id is enforced, the pairing
				 * exists only in the values assigned.
				 */
				public long tray_type_lang_id;

				/**
				 * Inside this class the simple name TrayThick resolves to the member class
				 * declared below, not to the locale-level TrayThick, so this field's type is
				 * TypeThickCombinationArray.TrayThick.
				 */
				public TrayThick tray_thick;

				/**
				 * Default thickness id for dom; nothing checks that it appears in
				 * tray_thick.array.
				 */
				public long default_tray_thick_lang_id_dom;

				/**
				 * Same for exp; both ids are 0 when unset.
				 */
				public long default_tray_thick_lang_id_exp;

				/**
				 * Shadows the locale-level TrayThick within this class; the two are unrelated
				 * types despite matching members.
				 */
				public class TrayThick {

					public List<TrayThickArray> array;
				}

				/**
				 * Likewise shadows the locale-level TrayThickArray, so the list above holds
				 * elements of this type.
				 */
				public class TrayThickArray extends Resource {

					public long lang_id;

				}

			}
		}

		/**
		 * Same members as LocaleAs, declared again; its combination entries also use their own
		 * shadowing TrayThick.
		 */
		public class LocaleDom extends Resource {

			public TrayType tray_type;

			public TrayThick tray_thick;

			public TypeThickCombination type_thick_combination;

			public class TrayType {

				public List<TrayTypeArray> array;
			}

			public class TrayTypeArray extends Resource {

				public long lang_id;

			}

			public class TrayThick {

				public List<TrayThickArray> array;
			}

			public class TrayThickArray extends Resource {

				public long lang_id;

			}

			public class TypeThickCombination {

				public TypeThickCombinationDetail type_thick_combination_detail;
			}

			public class TypeThickCombinationDetail {

				public List<TypeThickCombinationArray> array;
			}

			public class TypeThickCombinationArray extends Resource {

				public long tray_type_lang_id;

				public TrayThick tray_thick;

				public long default_tray_thick_lang_id_dom;

				public long default_tray_thick_lang_id_exp;

				public class TrayThick {

					public List<TrayThickArray> array;
				}

				public class TrayThickArray extends Resource {

					public long lang_id;

				}

			}
		}

		/**
		 * Another copy of the locale layout.
		 */
		public class LocaleEu extends Resource {

			public TrayType tray_type;

			public TrayThick tray_thick;

			public TypeThickCombination type_thick_combination;

			public class TrayType {

				public List<TrayTypeArray> array;
			}

			public class TrayTypeArray extends Resource {

				public long lang_id;

			}

			public class TrayThick {

				public List<TrayThickArray> array;
			}

			public class TrayThickArray extends Resource {

				public long lang_id;

			}

			public class TypeThickCombination {

				public TypeThickCombinationDetail type_thick_combination_detail;
			}

			public class TypeThickCombinationDetail {

				public List<TypeThickCombinationArray> array;
			}

			public class TypeThickCombinationArray extends Resource {

				public long tray_type_lang_id;

				public TrayThick tray_thick;

				public long default_tray_thick_lang_id_dom;

				public long default_tray_thick_lang_id_exp;

				public class TrayThick {

					public List<TrayThickArray> array;
				}

				public class TrayThickArray extends Resource {

					public long lang_id;

				}

			}
		}

		/**
		 * Last locale block of TrayInfo1, built like the other three.
		 */
		public class LocaleNa extends Resource {

			public TrayType tray_type;

			public TrayThick tray_thick;

			public TypeThickCombination type_thick_combination;

			public class TrayType {

				public List<TrayTypeArray> array;
			}

			public class TrayTypeArray extends Resource {

				public long lang_id;

			}

			public class TrayThick {

				public List<TrayThickArray> array;
			}

			public class TrayThickArray extends Resource {

				public long lang_id;

			}

			public class TypeThickCombination {

				public TypeThickCombinationDetail type_thick_combination_detail;
			}

			public class TypeThickCombinationDetail {

				public List<TypeThickCombinationArray> array;
			}

			public class TypeThickCombinationArray extends Resource {

				public long tray_type_lang_id;

				public TrayThick tray_thick;

				public long default_tray_thick_lang_id_dom;

				public long default_tray_thick_lang_id_exp;

				public class TrayThick {

					public List<TrayThickArray> array;
				}

				public class TrayThickArray extends Resource {

					public long lang_id;

				}

			}
		}

	}

	/**
	 * Repeats TrayInfo1 member for member; its nested classes are new types, so values cannot be
	 * moved between trays without copying field by field.
	 */
	public class TrayInfo2 extends Resource {

		public long tray_lang_id;

		public LocaleAs locale_as;

		public LocaleDom locale_dom;

		public LocaleEu locale_eu;

		public LocaleNa locale_na;

		public class LocaleAs extends Resource {

			public TrayType tray_type;

			public TrayThick tray_thick;

			public TypeThickCombination type_thick_combination;

			public class TrayType {

				public List<TrayTypeArray> array;
			}

			public class TrayTypeArray extends Resource {

				public long lang_id;

			}

			public class TrayThick {

				public List<TrayThickArray> array;
			}

			public class TrayThickArray extends Resource {

				public long lang_id;

			}

			public class TypeThickCombination {

				public TypeThickCombinationDetail type_thick_combination_detail;
			}

			public class TypeThickCombinationDetail {

				public List<TypeThickCombinationArray> array;
			}

			/**
			 * As in TrayInfo1, the tray_thick field here uses the nested TrayThick below rather
			 * than the locale one.
			 */
			public class TypeThickCombinationArray extends Resource {

				public long tray_type_lang_id;

				public TrayThick tray_thick;

				public long default_tray_thick_lang_id_dom;

				public long default_tray_thick_lang_id_exp;

				public class TrayThick {

					public List<TrayThickArray> array;
				}

				public class TrayThickArray extends Resource {

					public long lang_id;

				}

			}
		}

		public class LocaleDom extends Resource {

			public TrayType tray_type;

			public TrayThick tray_thick;

			public TypeThickCombination type_thick_combination;

			public class TrayType {

				public List<TrayTypeArray> array;
			}

			public class TrayTypeArray extends Resource {

				public long lang_id;

			}

			public class TrayThick {

				public List<TrayThickArray> array;
			}

			public class TrayThickArray extends Resource {

				public long lang_id;

			}

			public class TypeThickCombination {

				public TypeThickCombinationDetail type_thick_combination_detail;
			}

			public class TypeThickCombinationDetail {

				public List<TypeThickCombinationArray> array;
			}

			public class TypeThickCombinationArray extends Resource {

				public long tray_type_lang_id;

				public TrayThick tray_thick;

				public long default_tray_thick_lang_id_dom;

				public long default_tray_thick_lang_id_exp;

				public class TrayThick {

					public List<TrayThickArray> array;
				}

				public class TrayThickArray extends Resource {

					public long lang_id;

				}

			}
		}

		public class LocaleEu extends Resource {

			public TrayType tray_type;

			public TrayThick tray_thick;

			public TypeThickCombination type_thick_combination;

			public class TrayType {

				public List<TrayTypeArray> array;
			}

			public class TrayTypeArray extends Resource {

				public long lang_id;

			}

			public class TrayThick {

				public List<TrayThickArray> array;
			}

			public class TrayThickArray extends Resource {

				public long lang_id;

			}

			public class TypeThickCombination {

				public TypeThickCombinationDetail type_thick_combination_detail;
			}

			public class TypeThickCombinationDetail {

				public List<TypeThickCombinationArray> array;
			}

			public class TypeThickCombinationArray extends Resource {

				public long tray_type_lang_id;

				public TrayThick tray_thick;

				public long default_tray_thick_lang_id_dom;

				public long default_tray_thick_lang_id_exp;

				public class TrayThick {

					public List<TrayThickArray> array;
				}

				public class TrayThickArray extends Resource {

					public long lang_id;

				}

			}
		}

		public class LocaleNa extends Resource {

			public TrayType tray_type;

			public TrayThick tray_thick;

			public TypeThickCombination type_thick_combination;

			public class TrayType {

				public List<TrayTypeArray> array;
			}

			public class TrayTypeArray extends Resource {

				public long lang_id;

			}

			public class TrayThick {

				public List<TrayThickArray> array;
			}

			public class TrayThickArray extends Resource {

				public long lang_id;

			}

			public class TypeThickCombination {

				public TypeThickCombinationDetail type_thick_combination_detail;
			}

			public class TypeThickCombinationDetail {

				public List<TypeThickCombinationArray> array;
			}

			public class TypeThickCombinationArray extends Resource {

				public long tray_type_lang_id;

				public TrayThick tray_thick;

				public long default_tray_thick_lang_id_dom;

				public long default_tray_thick_lang_id_exp;

				public class TrayThick {

					public List<TrayThickArray> array;
				}

				public class TrayThickArray extends Resource {

					public long lang_id;

				}

			}
		}

	}

	/**
	 * Third repeat of the tray layout, again with its own nested types.
	 */
	public class TrayInfo3 extends Resource {

		public long tray_lang_id;

		public LocaleAs locale_as;

		public LocaleDom locale_dom;

		public LocaleEu locale_eu;

		public LocaleNa locale_na;

		public class LocaleAs extends Resource {

			public TrayType tray_type;

			public TrayThick tray_thick;

			public TypeThickCombination type_thick_combination;

			public class TrayType {

				public List<TrayTypeArray> array;
			}

			public class TrayTypeArray extends Resource {

				public long lang_id;

			}

			public class TrayThick {

				public List<TrayThickArray> array;
			}

			public class TrayThickArray extends Resource {

				public long lang_id;

			}

			public class TypeThickCombination {

				public TypeThickCombinationDetail type_thick_combination_detail;
			}

			public class TypeThickCombinationDetail {

				public List<TypeThickCombinationArray> array;
			}

			/**
			 * Combination entry for this tray and locale; its tray_thick field again refers to the
			 * nested TrayThick, not the locale one.
			 */
			public class TypeThickCombinationArray extends Resource {

				public long tray_type_lang_id;

				public TrayThick tray_thick;

				public long default_tray_thick_lang_id_dom;

				public long default_tray_thick_lang_id_exp;

				public class TrayThick {

					public List<TrayThickArray> array;
				}

				public class TrayThickArray extends Resource {

					public long lang_id;

				}

			}
		}

		public class LocaleDom extends Resource {

			public TrayType tray_type;

			public TrayThick tray_thick;

			public TypeThickCombination type_thick_combination;

			public class TrayType {

				public List<TrayTypeArray> array;
			}

			public class TrayTypeArray extends Resource {

				public long lang_id;

			}

			public class TrayThick {

				public List<TrayThickArray> array;
			}

			public class TrayThickArray extends Resource {

				public long lang_id;

			}

			public class TypeThickCombination {

				public TypeThickCombinationDetail type_thick_combination_detail;
			}

			public class TypeThickCombinationDetail {

				public List<TypeThickCombinationArray> array;
			}

			public class TypeThickCombinationArray extends Resource {

				public long tray_type_lang_id;

				public TrayThick tray_thick;

				public long default_tray_thick_lang_id_dom;

				public long default_tray_thick_lang_id_exp;

				public class TrayThick {

					public List<TrayThickArray> array;
				}

				public class TrayThickArray extends Resource {

					public long lang_id;

				}

			}
		}

		public class LocaleEu extends Resource {

			public TrayType tray_type;

			public TrayThick tray_thick;

			public TypeThickCombination type_thick_combination;

			public class TrayType {

				public List<TrayTypeArray> array;
			}

			public class TrayTypeArray extends Resource {

				public long lang_id;

			}

			public class TrayThick {

				public List<TrayThickArray> array;
			}

			public class TrayThickArray extends Resource {

				public long lang_id;

			}

			public class TypeThickCombination {

				public TypeThickCombinationDetail type_thick_combination_detail;
			}

			public class TypeThickCombinationDetail {

				public List<TypeThickCombinationArray> array;
			}

			public class TypeThickCombinationArray extends Resource {

				public long tray_type_lang_id;

				public TrayThick tray_thick;

				public long default_tray_thick_lang_id_dom;

				public long default_tray_thick_lang_id_exp;

				public class TrayThick {

					public List<TrayThickArray> array;
				}

				public class TrayThickArray extends Resource {

					public long lang_id;

				}

			}
		}

		/**
		 * Final locale block of TrayInfo3, same layout as the rest.
		 */
		public class LocaleNa extends Resource {

			public TrayType tray_type;

			public TrayThick tray_thick;

			public TypeThickCombination type_thick_combination;

			public class TrayType {

				public List<TrayTypeArray> array;
			}

			public class TrayTypeArray extends Resource {

				public long lang_id;

			}

			public class TrayThick {

				public List<TrayThickArray> array;
			}

			public class TrayThickArray extends Resource {

				public long lang_id;

			}

			public class TypeThickCombination {

				public TypeThickCombinationDetail type_thick_combination_detail;
			}

			public class TypeThickCombinationDetail {

				public List<TypeThickCombinationArray> array;
			}

			public class TypeThickCombinationArray extends Resource {

				public long tray_type_lang_id;

				/**
				 * Typed by the TrayThick declared just below, which shadows the one at the
				 * LocaleNa level.
				 */
				public TrayThick tray_thick;

				public long default_tray_thick_lang_id_dom;

				public long default_tray_thick_lang_id_exp;

				public class TrayThick {

					public List<TrayThickArray> array;
				}

				public class TrayThickArray extends Resource {

					public long lang_id;

				}

			}
		}

	}
}
