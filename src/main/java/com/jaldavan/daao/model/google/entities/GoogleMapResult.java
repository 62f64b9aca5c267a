/*
 * Maps the JSON of a geocoding answer onto nested beans whose field names match the response keys.
 * Any key missing from the JSON leaves its field null, or 0.0 for lat and lng. Callers should
 * therefore check status and the lists before using them.
 */
package com.jaldavan.daao.model.google.entities;

import java.util.List;

/**
 * Google Geocoding API response (the parts MapsActivity reads).
 */
public class GoogleMapResult {
    private String status;
    private List<ResultsBean> results;

    public String getStatus() {
        return status;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * One candidate match. results can hold several, and the first is usually the most specific.
     */
    public static class ResultsBean {
        private String formatted_address;
        private GeometryBean geometry;
        private List<AddressComponentsBean> address_components;

        public String getFormatted_address() {
            return formatted_address;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }

        public static class GeometryBean {
            private LocationBean location;

            public LocationBean getLocation() {
                return location;
            }

            /**
             * Degrees in WGS84, the same order as the "lat,lng" query string.
             */
            public static class LocationBean {
                private double lat;
                private double lng;

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }
            }
        }

        /**
         * One part of the address, such as a street, a suburb or a postcode. Which part it is
         * comes from the strings in types, for example "locality".
         */
        public static class AddressComponentsBean {
            private String long_name;
            private List<String> types;

            public String getLong_name() {
                return long_name;
            }

            public List<String> getTypes() {
                return types;
            }
        }
    }
}
