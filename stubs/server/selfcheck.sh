#!/bin/sh
# Hits the stand-in server's main endpoints with curl and checks the HTTP status of each.
# Start the server first (python3 stubs/server/server.py); then: stubs/server/selfcheck.sh [BASE_URL]
B=${1:-http://127.0.0.1:8089}; J=$(mktemp); fail=0
check() { # expected-status method path [json-body]
  got=$(curl -s -o /dev/null -w '%{http_code}' -b "$J" -c "$J" -X "$2" -H 'Content-Type: application/json' ${4:+-d "$4"} "$B/$3")
  [ "$got" = "$1" ] && echo "ok   $2 $3" || { echo "FAIL $2 $3: $got, wanted $1"; fail=1; }
}
check 401 POST v2/account/Login '{"accountType":"CUSTOMER","userName":"anna.schmidt@example.com","password":"wrong"}'
check 200 POST v2/account/Login '{"accountType":"CUSTOMER","userName":"anna.schmidt@example.com","password":"Sommer2024!"}'
check 200 GET v1/account/GetAccountDetails
check 200 GET v1/account/GetAccountPayments
check 200 POST MyTrips/v3/Bookings '{"cultureCode":"en-GB","anonymousBookings":[{"bookingCode":"H3ZN9Q","lastName":"Mueller","bookingType":"DEFAULT"}],"requestAccountBookings":"UPCOMING","pushToken":null}'
check 200 POST MyTrips/v3/AnonymousBooking '{"lastname":"Mueller","bookingCode":"H3ZN9Q","bookingType":"","ecomBookingType":"","cultureCode":"en-GB"}'
check 200 POST MyTrips/v3/BookingDetails '{"bookingType":"DEFAULT","bookingCode":"K7PX2M","lastName":"Schmidt","cultureCode":"en-GB"}'
check 200 POST MyTrips/v3/TravelPlan '{"lastname":"Schmidt","bookingCode":"K7PX2M","bookingType":"DEFAULT","tourOperatorBookingCode":null,"cultureCode":"en-GB"}'
check 200 POST MyTrips/v3/FlightServicesOverview '{"bookingType":"DEFAULT","bookingCode":"K7PX2M","lastName":"Schmidt","cultureCode":"en-GB","journeyNumber":0}'
check 200 POST MyTrips/v4/FlightDisruptionAssistance '{"bookingCode":"W9DK3R","lastName":"Weber","bookingType":"DEFAULT","journeyNumber":0,"cultureCode":"en-GB"}'
check 200 POST 'v1/boardingpassgroups?cultureCode=en-GB' '{"bookings":[],"considerAccountBookings":true,"syncedBoardingPassGroupIds":null}'
check 200 POST v1/lanlelor/googlewallet '{"boardingPassId":"K7PX2M-0-0-P1"}'
check 200 GET 'v1/stations/GetStations?cultureCode=en-GB&airlineName=BRAVAREN&stationType=AIRPORT'
check 200 GET 'v1/stations/GetRoutes?cultureCode=en-GB&airlineName=BRAVAREN&stationCode=CGN&flightDirection=OUTBOUND&stationType=AIRPORT'
check 200 GET 'v1/stations/GetNearbyStationsByGeoLocation?airlineName=BRAVAREN&geoPositionLatitude=50.94&geoPositionLongitude=6.96&radius=150&cultureCode=en-GB'
check 200 GET 'v1/fares/GetSolvaBexByRoute?passengerType=ADULT&airlineCode=EW&departureStationCode=CGN&arrivalStationCode=PMI&currencyReferenceStationCode=CGN'
check 200 GET content/dam/bravaren/mobileapps/general/v3/android/en/config.json
check 200 GET en/information/news-help/current-information/_jcr_content.msg.json
check 200 GET services/mobile/destinationinfo.mobile.ccen.resolutionxhdpi.json
check 200 GET services/mobile/destinationinfo.mobile.detail.ccen.tlcPMI.resolutionxhdpi.json
check 200 POST 'scripts/PushServices/PushRegistration.aspx?os=android&action=token-1&device=device-1'
check 200 POST scripts/Flights/FlightInfo.aspx '{"culture":"en-GB","bookings":[{"recordLocator":"W9DK3R","lastname":"Weber","type":1}]}'
check 200 POST 'scripts/Irreg/Options.aspx?version=v1' '{"culture":"en-GB","booking":{"recordLocator":"W9DK3R","lastname":"Weber","confirmationId":"W9DK3R0IR"}}'
check 200 GET BookingList.aspx
rm -f "$J"; exit $fail
