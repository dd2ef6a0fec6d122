/*
 * Turns a self-service options response into a list of TripAction objects for display. mapOptions
 * walks the options in order and hands each one to mapOptionSafely, which calls mapOption inside a
 * NullPointerException guard. mapOption picks a per-type mapper by option.type. Every per-type
 * mapper carries over the option's confirmed flag, its confirmation id and its next steps;
 * mapNextSteps turns those steps into NextStepType values. The public find helpers scan the next
 * steps or vouchers for one value each, and the only state shared between calls is the static
 * logger.
 */
package booking.selfservice;

import com.renrilor.android.models.CreditCardPaymentOption;
import com.renrilor.android.models.DefaultPaymentOption;
import com.renrilor.android.models.OptionWebApiModel;
import com.renrilor.android.models.PaymentOption;
import com.renrilor.android.models.SegmentModel;
import com.renrilor.android.models.TorraVikOption;
import com.renrilor.android.models.VoucherPaymentOption;
import com.renrilor.android.models.response.NextStep;
import com.renrilor.android.models.response.PassengerApiModel;
import com.renrilor.android.models.response.SelfServiceOptionsResponseModel;
import com.renrilor.android.models.response.VoucherApiModel;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import logging.LoggerFactory;

import app.auth2.IrregSelfServiceFacade;
import app.core.id.LocaleHelper;
import app.selfservice.CancelAction;
import app.selfservice.FlightAction;
import app.selfservice.Itinerary;
import app.selfservice.PaymentMethodModel;
import app.selfservice.RebookAction;
import app.selfservice.RejectAction;
import app.selfservice.Segment2;
import app.selfservice.TrainAction;
import app.selfservice.TrainV2Option;
import app.selfservice.TripAction;
import app.selfservice.VoucherCancelOption;

import steps.NextStepType;

/**
 * Has only static members and is declared abstract, so callers use its static methods directly.
 */
public abstract 
class SelfServiceMapper 
   {
   /**
    * Shared by every mapper; each message is tagged with the IrregSelfServiceFacade class name,
    * not this class.
    */
   private static final Logger2 logger;

   static 
      {
      logger = LoggerFactory.getLogger();
      }

   
   /**
    * Handles option type 6. option.data is read without a null check, so a missing data block
    * throws NullPointerException, which mapOptionSafely logs before dropping the option.
    */
   private static
   VoucherCancelOption mapVoucherCancelOption(OptionWebApiModel option) 
      {
      VoucherCancelOption voucherCancel = new VoucherCancelOption();
      voucherCancel.cancelled = option.confirmed;
      voucherCancel.code = option.data.confirmationId;
      voucherCancel.setRecipientEmailAddress(option.data.recipientEmailAddress);
      voucherCancel.history  = mapNextSteps(option.type, option.data.nextSteps);

      return voucherCancel;
      }

   
   /**
    * Handles option type 3. It returns null when data, details or paymentOptions is missing;
    * mapOption passes that null on, and mapOptions leaves the option out. Each payment option
    * becomes one PaymentMethodModel in list order, and the cast used for it is chosen by
    * paymentType, so the runtime subclass must match the type code.
    */
   private static
   CancelAction mapCancellationOption(OptionWebApiModel option) 
      {
      List<PaymentMethodModel>    payments    = new ArrayList();

      if ((option.data == null) || (option.data.details == null) || (option.data.details.paymentOptions == null))
         {
         // Logged at info level with code 0, unlike the error entries below, which use -1.
         logger.logInfo(0, null, "option data NULL", IrregSelfServiceFacade.class.getName());
         return null;
         }
      
      for (PaymentOption paymentOption : option.data.details.paymentOptions)
         {
         switch (paymentOption.paymentType)
            {
            // Types 3 and 4 carry no number, so the model gets an empty string.
            case 3:
            case 4:
               payments.add(new PaymentMethodModel("", 
               		         paymentOption.paymentType));
               break;
               
            // Types 1, 6, 7 and 8 are all read as card payments and keep their own type code.
            case 1:   
            case 6:
            case 7:
            case 8:
               String creditCardNumber = 
               		((CreditCardPaymentOption)paymentOption).number;
               
               payments.add(new PaymentMethodModel(creditCardNumber, 
                                                   paymentOption.paymentType));
               break;
               
            case 2:
               String iban = ((TorraVikOption)paymentOption).iban;
               payments.add(new PaymentMethodModel(iban, paymentOption.paymentType));       
               break;
               
            // Only voucher payments use the four-argument constructor, which also carries the
            // amount and currency symbol.
            case 5:
               VoucherPaymentOption voucher = (VoucherPaymentOption)paymentOption;
               payments.add(new PaymentMethodModel(voucher.voucherNumber, 
                                                   voucher.voucherAmount, 
                                                   voucher.currency.symbol, 
                                                   5));         
               break;
            
            // Read as a card payment, like the group above, but listed on its own with type 9.
            case 9:    
               payments.add(new PaymentMethodModel(((CreditCardPaymentOption)paymentOption).number, 
                                                   9));         
               break;
               
            // An unknown type code is logged in every case. It is kept, with type -1, only when
            // its number is non-empty; otherwise it is dropped.
            default:
               DefaultPaymentOption defaultPaymentOption = (DefaultPaymentOption)paymentOption;
               String defNumber = defaultPaymentOption.number;
               if (defNumber != null && !defNumber.isEmpty()) 
                  {
                  payments.add(new PaymentMethodModel(defaultPaymentOption.number, -1));         
                  String msg = "IrregSelfServiceFacade: payment method type out of range";
                  logger.logError(-1, null, msg, IrregSelfServiceFacade.class.getName());
                  break;
                  }
               String msg = "IrregSelfServiceFacade: payment method type out of range; number not available";
               logger.logError(-1, null, msg, IrregSelfServiceFacade.class.getName());
               break;
            }
         }      
      
      // The refund is always shown as negative with two decimals in the app locale. For example,
      // an amount of 12.5 or -12.5 with symbol € gives "-12.50 €", or "-12,50 €" in a locale that
      // uses a decimal comma. A missing refund or currency throws NullPointerException, which is
      // caught upstream.
      CancelAction cancellation = new CancelAction(payments, 
            "-" + String.format(LocaleHelper.getLocale(),
                  "%.02f",
                  Math.abs(option.data.details.refund.amount))
            + " " + option.data.details.refund.currency.symbol);

      cancellation.cancelled = option.confirmed;
      cancellation.code = option.data.confirmationId;
      cancellation.history = mapNextSteps(option.type, option.data.nextSteps);

      return cancellation;
      }
   
   
   /**
    * Handles option type 1. mapSegments throws NullPointerException when segments is null, and
    * that drops the option. The confirmation field receives the check-in URL, label receives the
    * record locator, and the segments field receives the operating carrier names.
    */
   private static
   FlightAction mapFlightOption(OptionWebApiModel option)
      {
      FlightAction flight = new FlightAction(null, 
            new Itinerary(mapSegments(option.data.segments)));
      flight.cancelled = option.confirmed;
      flight.code = option.data.confirmationId;
      flight.history = mapNextSteps(option.type, option.data.nextSteps);
      flight.confirmation = findCheckInUrl(option.data.nextSteps);
      flight.label = findRecordLocator(option.data.nextSteps);
      flight.segments = findOperatingCarriers(option.data.nextSteps);

      return flight;
      }

   
   /**
    * Dispatches on type codes 1 to 7. Any other code leaves action null and the method returns
    * null. A mapped action gets actionIndex as its status; for example, the third unconfirmed
    * option gets status 2.
    */
   private static 
   TripAction mapOption(OptionWebApiModel option, int actionIndex) 
      {
      TripAction action = null;
      switch (option.type) 
         {
         case 1:
            action = mapFlightOption(option);
            break;
            
         case 2:
            action = mapTrainOption(option);
            break;
            
         case 3:
            action = mapCancellationOption(option);
            break;
            
         case 4:
            action = mapRebookOption(option);
            break;
            
         case 5:
            action = mapRejectOption(option);
            break;
            
         case 6:
            action = mapVoucherCancelOption(option);
            break;
            
         case 7:
            action = mapTrainV2Option(option);
            break;
         }
      
      if (action != null)
         {
         action.status = actionIndex;
         return action;
         }
      
      return null;
      }
   
   
   
   
   /**
    * data must not be null, because data.options is read without a check. A null or empty options
    * list gives an empty result. Null entries are skipped and do not advance the index.
    */
   public static
   List<TripAction> mapOptions(SelfServiceOptionsResponseModel data)
      {
      final List<TripAction> result = new ArrayList<>();
      int optionIndex = 0;
      if ((data.options == null) || data.options.isEmpty())
         {
         return result;
         }
      
      for (OptionWebApiModel option : data.options)
         {
         if (option == null)
            {
            continue;
            }  
         
         // A confirmed option replaces everything mapped so far and ends the loop. The result then
         // holds at most that one action, with status 0, and later options are never looked at.
         if (option.confirmed)
            {
            result.clear();
            optionIndex = 0;
            final TripAction action = mapOptionSafely(option, optionIndex);
            if (action != null)
               {
               result.add(action);
               }  
            break;
            }
         
         final TripAction action = mapOptionSafely(option, optionIndex);
         if (action != null)
            {
            result.add(action);
            }  
         // The index advances even when mapping returned null, so statuses can have gaps. For
         // example, options [valid, unknown type, valid] give statuses 0 and 2.
         optionIndex++;
         }
      
      return result;
      }

   
   /**
    * Catches only NullPointerException from missing nested fields. It logs the option type and
    * returns null, so one malformed option does not stop the others from mapping.
    */
   private static 
   TripAction mapOptionSafely(OptionWebApiModel option, int actionIndex) 
      {
      try 
         {
         return mapOption(option, actionIndex);
         }
      catch (NullPointerException e) 
         {
         String msg = String.format("IrregSelfServiceFacade: OptionDataModel " + "of " + "type %s could not be parsed", option.type);
         logger.logError(-1, e, msg, IrregSelfServiceFacade.class.getName());
         return null;
         }
      }
   
   
   /**
    * Handles option type 4 and copies only the common fields.
    */
   private static
   RebookAction mapRebookOption(OptionWebApiModel option)
      {
      RebookAction rebook = new RebookAction();
      rebook.cancelled = option.confirmed;
      rebook.code = option.data.confirmationId;
      rebook.history = mapNextSteps(option.type, option.data.nextSteps);
      
      return rebook;
      }

   
   /**
    * Handles option type 5 and copies only the common fields.
    */
   private static 
   RejectAction mapRejectOption(OptionWebApiModel option) 
      {
      RejectAction reject = new RejectAction();
      reject.cancelled = option.confirmed;
      reject.code = option.data.confirmationId;
      reject.history = mapNextSteps(option.type, option.data.nextSteps);

      return reject;
      }
   
   
   /**
    * Handles option type 2. The passengers come from the vouchers. The carrier field receives the
    * first voucher's PDF, and the trainNumber field receives the check-in URL.
    */
   private static
   TrainAction mapTrainOption(OptionWebApiModel option)
      {
      TrainAction train = new TrainAction();
      train.cancelled = option.confirmed;
      train.code = option.data.confirmationId;
      train.history = mapNextSteps(option.type, option.data.nextSteps);
      train.passengers = mapVouchers(option.data.vouchers);
      train.carrier = findVoucherPdf(option.data.vouchers);
      train.trainNumber = findCheckInUrl(option.data.nextSteps);
      
      return train;
      }
   

   /**
    * Handles option type 7. A null externalUrl is passed on as an empty string, while the other
    * values go straight to the constructor.
    */
   private static
   TrainV2Option mapTrainV2Option(OptionWebApiModel option)
      {
      String externalUrl = option.data.externalUrl;
      return new TrainV2Option(
            option.data.confirmationId, 
            option.confirmed, 
            mapNextSteps(option.type, option.data.nextSteps), 
            mapPassengers(option.data.passengers), 
            externalUrl == null ? "" : externalUrl);
      }
   
   
   /**
    * Returns the checkInUrl of the first step with type 7, and an empty string when the list is
    * null or has no such step. Each step's data is read without a null check, and a null
    * checkInUrl is returned as null.
    */
   public static
   String findCheckInUrl(List<NextStep> nextSteps)
      {
      if (nextSteps == null)
         {
         return "";
         }
      
      for (NextStep nextStep : nextSteps) 
         {
         if (nextStep.stepType == 7)
            {
            return nextStep.data.checkInUrl;
            }
         }
      
      return "";
      }
   
   
   /**
    * Maps each step type from 0 to 10 to a NextStepType, keeping the order of the steps. Type 7
    * adds nothing, and unknown types are logged and skipped. For example, option 2 with step types
    * [1, 7, 3] gives [BAGGAGE_CHECKED_IN_TRAIN, BOOKING_CODE], while option 1 with the same steps
    * starts with BAGGAGE_CHECKED_IN.
    */
   public static
   List<NextStepType> mapNextSteps(int optionNumber, List<NextStep> nextSteps) 
      {
      final List<NextStepType> optionHistoryList = new ArrayList<>();
      if (nextSteps == null)
         {
         return optionHistoryList;
         }
      
      for (NextStep nextStep : nextSteps) 
         {
         switch (nextStep.stepType) 
            {
            case 0:
               optionHistoryList.add(NextStepType.SPECIAL_SERVICE_REQUEST);
               break;
               
            case 1:
               // Option type 2 is the one mapTrainOption handles.
               if (optionNumber == 2)
                  {
                  optionHistoryList.add(NextStepType.BAGGAGE_CHECKED_IN_TRAIN);
                  }
               else
                  {
                  optionHistoryList.add(NextStepType.BAGGAGE_CHECKED_IN);
                  }           
               break;
               
            case 2:
               optionHistoryList.add(NextStepType.SECURITY_CHECK);
               break;
               
            case 3:
               optionHistoryList.add(NextStepType.BOOKING_CODE);
               break;
               
            case 4:
               optionHistoryList.add(NextStepType.TRAIN);
               break;
               
            case 5:
               optionHistoryList.add(NextStepType.CANCELLATION);
               break;
               
            case 6:
               optionHistoryList.add(NextStepType.BYE_BYE);
               break;
               
            case 7: // the check-in URL is read separately
               break;
               
            case 8:
               optionHistoryList.add(NextStepType.SPECIAL_SERVICE_REQUEST_EW_FLIGHT);
               break;
               
            case 9:
               optionHistoryList.add(NextStepType.BOOKING_READY_FOR_CHECKIN_TO);
               break;
               
            case 10:
               optionHistoryList.add(NextStepType.EW_VOUCHER);
               break;
               
            default:
               String msg = "Unexpected step type: " + nextStep.stepType;
               logger.logError(-1, null, msg, IrregSelfServiceFacade.class.getName());
            }
         }

      return optionHistoryList;
      }
   
   
   /**
    * Reads only the first step with type 3 and returns its carrier names in order; later type-3
    * steps are ignored. A null operatingCarriers list on that step throws NullPointerException.
    */
   public static
   List<String> findOperatingCarriers(List<NextStep> nextSteps)
      {
      final List<String> result = new ArrayList<>();
      if (nextSteps == null)
         {
         return result;
         }

      for (NextStep step : nextSteps) 
         {
         if (step.stepType != 3)
            {
            continue;
            }

         for (NextStep.OperatingCarrier carrier : step.data.operatingCarriers) 
            {
            result.add(carrier.name);
            }

         return result;
         }

      return result;
      }
   
   
   /**
    * Builds one Passenger2 per API passenger, keeping their order. A null input gives a new empty
    * list.
    */
   public static 
   List<TrainV2Option.Passenger2> mapPassengers(List<PassengerApiModel> apiPassengers) 
      {

      if (apiPassengers == null)
         {
         return new ArrayList<>();
         }
      
      final List<TrainV2Option.Passenger2> trainPassengers = new ArrayList<>();
      for (PassengerApiModel passenger : apiPassengers)
         {
         trainPassengers.add(
               new TrainV2Option.Passenger2(passenger.getPassengerName(), 
                              passenger.getRoute(), 
                              passenger.getTrainClass()));
         }
      
      return trainPassengers;
      }
 
   
   /**
    * Looks only at the first voucher. It returns an empty string when the list is null or empty,
    * or when that voucher has no voucher block.
    */
   public static
   String findVoucherPdf(List<VoucherApiModel> vouchers)
      {
      if ((vouchers == null) || vouchers.isEmpty() || (vouchers.get(0).voucher == null))
         {
         return "";
         }
      
      return vouchers.get(0).voucher.pdf;
      }
   
   
   /**
    * Uses the same first type-3 step that findOperatingCarriers reads, and returns an empty string
    * when there is none.
    */
   public static
   String findRecordLocator(List<NextStep> nextSteps)
      {
      if (nextSteps == null)
         {
         return "";
         }
      
      for (NextStep nextStep : nextSteps)
         {
         if (nextStep.stepType == 3)
            {
            return nextStep.data.recordLocator;
            }
         }

      return "";
      }

   
   /**
    * segments must not be null, and each segment must have both airports set. setOffsetDateTimes
    * runs on each segment before any of its offset fields are read.
    */
   public static 
   List<Segment2> mapSegments(List<SegmentModel> segments)
      {
      List<Segment2> segmentList = new ArrayList<>();
      for (SegmentModel segment : segments)
         {
         segment.setOffsetDateTimes();
         String gate, terminal, legState;
         gate = terminal = legState = "";
         java.time.OffsetDateTime boardingTime, newDepartureTime, newArrivalTime;
         boardingTime = newDepartureTime = newArrivalTime = null;
         // Without statusInfo, gate, terminal and leg state stay as empty strings, and the
         // boarding and new departure and arrival times stay null.
         if (segment.statusInfo != null)
            {
            boardingTime = segment.statusInfo.boardingTimeOffset;
            gate = segment.statusInfo.gate;
            terminal = segment.statusInfo.terminal;
            legState = segment.statusInfo.legState;
            newDepartureTime = segment.statusInfo.newDepartureTimeOffset;
            newArrivalTime = segment.statusInfo.newArrivalTimeOffset;
            }
         
         segmentList.add(new Segment2(boardingTime, 
               segment.departureDateOffset, segment.arrivalDateOffset, terminal, 
               gate, 
               legState, segment.carrierCode, segment.flightNumber, 
               newDepartureTime, newArrivalTime, 
               segment.departureAirport.getName(), segment.departureAirport.getTLC(), 
               segment.arrivalAirport.getName(), segment.arrivalAirport.getTLC(),
               segment.operatingCarrier, segment.recordLocator, segment.lastname));
         }
      
      return segmentList;
      }
   
   
   /**
    * Builds one TrainPassenger per voucher, and the fields are reused for other data. title gets
    * the full name, email the valid date, phone the train class, firstName "departure - arrival",
    * lastName the voucher image and nationality the voucher PDF. The last two stay unset when
    * voucher is null. passenger is read without a check.
    */
   public static
   List<TrainAction.TrainPassenger> mapVouchers(List<VoucherApiModel> vouchers) 
      {
      List<TrainAction.TrainPassenger> trainPassengers = new ArrayList<>();
      if (vouchers == null)
         {
         return trainPassengers;
         }
      
      for (VoucherApiModel apiVoucher : vouchers) 
         {
         TrainAction.TrainPassenger trainPassenger = new TrainAction.TrainPassenger();
         trainPassenger.title = apiVoucher.passenger.firstname + " " + apiVoucher.passenger.lastname;
         trainPassenger.email = apiVoucher.validDate;
         trainPassenger.phone = apiVoucher.trainClass;
         trainPassenger.firstName = apiVoucher.departureStation + " - " + apiVoucher.arrivalStation;
         if (apiVoucher.voucher != null) 
            {
            trainPassenger.lastName = apiVoucher.voucher.image;
            trainPassenger.nationality = apiVoucher.voucher.pdf;
            }
         
         trainPassengers.add(trainPassenger);
         }
      
      return trainPassengers;
      }
   }
