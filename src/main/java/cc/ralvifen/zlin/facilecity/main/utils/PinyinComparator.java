// Replacement for the program's missing utils.PinyinComparator: orders cities by the pinyin in
// City.domainName (the A-Z sections of the city list), then by name.
package cc.ralvifen.zlin.facilecity.main.utils;

import cc.ralvifen.zlin.facilecity.main.entry.City;

import java.util.Comparator;

public class PinyinComparator implements Comparator<City> {
    @Override
    public int compare(City a, City b) {
        int c = a.getDomainName().compareToIgnoreCase(b.getDomainName());
        return c != 0 ? c : a.getCityName().compareTo(b.getCityName());
    }
}
